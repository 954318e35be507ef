/*
 * Static wrappers that obtain a CouponApi implementation from ApiClient and fix the threading for
 * each coupon call. Every method follows the same chain: create the interface, invoke the
 * endpoint, subscribe on the RxJava IO scheduler to keep network work off the main thread, then
 * observe on the Android main thread so subscribers may update views directly. No state is kept
 * here, and callers own the subscription and dispose it to cancel.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.CouponListResp;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.net.ApiResult;

import app.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * Final class with only static members; a new interface implementation is requested from ApiClient
 * on every call instead of being cached in a field.
 */
public final class CouponService {



    /**
     * observeOn must stay last so that everything downstream, including the subscriber, runs on
     * the main thread.
     */
    public static Observable<ApiResult<String>> releaseDirectCoupon(String version) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .releaseDirectCoupon(version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户拥有的优惠券信息
     */
    public static Observable<ApiResult<String>> queryEnableNum(HashMap<String, Object> maps) {
        // The map is passed through untouched, so the keys the server reads are chosen by callers.
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .queryEnableNum(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询优惠券列表
     */
    public static Observable<ApiResult<List<CouponListResp.CouponInfo>>> listCoupons(HashMap<String, Object> maps) {
        // The list arrives as a plain List of CouponInfo, unlike listOrderEnableCoupons, which
        // wraps it in CouponListResp.
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .listCoupons(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询用户可以使用的券
     */
    public static Observable<ApiResult<CouponListResp>> listOrderEnableCoupons(HashMap<String, Object> maps) {
        // An error from this endpoint reaches onError on the main thread, like every sibling.
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .listOrderEnableCoupons(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 会员优惠券说明查询
     */
    public static Observable<ApiResult<CouponListResp>> listReceivableCoupons() {
        // Takes no arguments, so the POST carries no body parameter.
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .listReceivableCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 兑换码兑换优惠券
     * /tjd/redeem-code/v1/exchange
     */
    public static Observable<ApiResult<ExchangeCouponResp>> exchangeRedeemCode(Map<String, Object> maps) {
        // Accepts any Map, while several siblings require HashMap, because the interface declares
        // Map here.
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .exchangeRedeemCode(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 优惠券领券中心
     * /tjd/coupon/v1/received
     */
    public static Observable<ApiResult<ClaimCouponResp>> claimCoupon(Map<String, Object> maps) {
        // Each subscription to the returned Observable makes a fresh claim request.
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .claimCoupon(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}

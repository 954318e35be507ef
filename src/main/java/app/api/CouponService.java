package app.api;

import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.CouponListResp;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.net.ApiResult;

import app.net.ApiClient;

import java.util.HashMap;
import java.util.List;

public final class CouponService {



    public static f.b.e_2<ApiResult<String>> releaseDirectCoupon(String version) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .releaseDirectCoupon(version)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 用户拥有的优惠券信息
     */
    public static f.b.e_2<ApiResult<String>> queryEnableNum(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .queryEnableNum(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 查询优惠券列表
     */
    public static f.b.e_2<ApiResult<List<CouponListResp.CouponInfo>>> listCoupons(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .listCoupons(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 查询用户可以使用的券
     */
    public static f.b.e_2<ApiResult<CouponListResp>> listOrderEnableCoupons(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .listOrderEnableCoupons(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 会员优惠券说明查询
     */
    public static f.b.e_2<ApiResult<CouponListResp>> listReceivableCoupons() {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .listReceivableCoupons()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 兑换码兑换优惠券
     * /tjd/redeem-code/v1/exchange
     */
    public static f.b.e_2<ApiResult<ExchangeCouponResp>> exchangeRedeemCode(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .exchangeRedeemCode(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 优惠券领券中心
     * /tjd/coupon/v1/received
     */
    public static f.b.e_2<ApiResult<ClaimCouponResp>> claimCoupon(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(CouponApi.class)
                .claimCoupon(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }


}

/*
 * Retrofit declarations of the coupon endpoints, all POST requests. Where a method takes a map,
 * the map is serialized as the request body. Every method returns an Observable of ApiResult
 * wrapping its typed reply, and CouponService wraps each one with IO and main-thread schedulers.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.CouponListResp;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.net.ApiResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * These Observables are cold, so a request is sent only when one is subscribed. The direct-release
 * path alone has no leading slash, so Retrofit resolves it against the base URL's path, with
 * version inserted as an encoded segment.
 */
public interface CouponApi {


    /**
     * 会员优惠券说明
     */
    @POST("/tjd/coupon/v1/receive/page")
    Observable<ApiResult<CouponListResp>> listReceivableCoupons();

    /**
     * 兑换码
     */
    @POST("/tjd/redeem-code/v1/exchange")
    Observable<ApiResult<ExchangeCouponResp>> exchangeRedeemCode(@Body Map<String, Object> maps);

    /**
     * 领券中心
     */

    @POST("/tjd/coupon/v1/received")
    Observable<ApiResult<ClaimCouponResp>> claimCoupon(@Body Map<String, Object> maps);

    /**
     * 查询订单可用券
     */

    @POST("/tjd/coupon/v1/order/enable")
    Observable<ApiResult<CouponListResp>> listOrderEnableCoupons(@Body HashMap<String, Object> maps);

    /**
     * 获取用户可用优惠券信息
     */
    @POST("/tjd/coupon/v1/num/enable")
    Observable<ApiResult<String>> queryEnableNum(@Body HashMap<String, Object> maps);

    /**
     * 查询用户可用券
     */
    @POST("/tjd/coupon/v2/list")
    Observable<ApiResult<List<CouponListResp.CouponInfo>>> listCoupons(@Body HashMap<String, Object> maps);


    /**
     * 专属领券中心
     * direct/release
     */

    @POST("tjd/coupon/{version}/direct/release")
    Observable<ApiResult<String>> releaseDirectCoupon(@Path("version") String version);

}

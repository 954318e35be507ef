package app.api;

import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.CouponListResp;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.net.ApiResult;

import java.util.HashMap;
import java.util.List;

import m.b0.o;
import m.b0.s;

public interface CouponApi {


    /**
     * 会员优惠券说明
     */
    @o("/tjd/coupon/v1/receive/page")
    f.b.e_2<ApiResult<CouponListResp>> listReceivableCoupons();

    /**
     * 兑换码
     */
    @o("/tjd/redeem-code/v1/exchange")
    f.b.e_2<ApiResult<ExchangeCouponResp>> exchangeRedeemCode(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 领券中心
     */

    @o("/tjd/coupon/v1/received")
    f.b.e_2<ApiResult<ClaimCouponResp>> claimCoupon(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 查询订单可用券
     */

    @o("/tjd/coupon/v1/order/enable")
    f.b.e_2<ApiResult<CouponListResp>> listOrderEnableCoupons(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 获取用户可用优惠券信息
     */
    @o("/tjd/coupon/v1/num/enable")
    f.b.e_2<ApiResult<String>> queryEnableNum(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 查询用户可用券
     */
    @o("/tjd/coupon/v2/list")
    f.b.e_2<ApiResult<List<CouponListResp.CouponInfo>>> listCoupons(@m.b0.a_2 HashMap<String, Object> maps);


    /**
     * 专属领券中心
     * direct/release
     */

    @o("tjd/coupon/{version}/direct/release")
    f.b.e_2<ApiResult<String>> releaseDirectCoupon(@s("version") String version);

}

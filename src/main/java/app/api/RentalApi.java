package app.api;

import com.taldanex.joos.model.resp.AuthResp;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.PullResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.net.ApiResult;

import e.h.d.l_2;

import java.util.HashMap;

import m.b0.o;
import m.b0.t;

public interface RentalApi {

    /**
     * 绑定代扣
     */
    @o("/tjd/card/v1/withhold/bind")
    f.b.e_2<ApiResult<l_2>> bindWithhold(@m.b0.a_2 HashMap<String, String> maps);


    /**
     * 授权支付定价
     */
    @o("/tjd/empower/v1/auth")
    f.b.e_2<ApiResult<AuthResp>> authorizeRental(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 取消默认支付方式
     */
    @o("/tjd/card/v1/cancelDefault")
    f.b.e_2<ApiResult<String>> cancelDefaultCard(@t("bindId") String bindId, @t("currency") String currency);

    @o("/tjd/order/v1/cancel")
    f.b.e_2<ApiResult<String>> cancelOrder(@t("orderNo") String orderNo);

    @o("tjd/coupon/v1/order/modify")
    f.b.e_2<ApiResult<String>> modifyCouponOrder(@m.b0.a_2 HashMap<String, Object> maps);
    @o("/tjd/device/v1/cost")
    f.b.e_2<ApiResult<RentalCostResp>> getRentalCost(@m.b0.a_2 HashMap<String, String> maps);

    /**
     * 查询绑定列表
     */
    @m.b0.f_2("/tjd/card/v2/list")
    f.b.e_2<ApiResult<CardListResp>> listCards(@t("sortCurrency") String sortCurrency);

    /**
     * 获取用户支持支付方式最新列表
     */
    @o("/tjd/card/v1/paymentMethods")
    f.b.e_2<ApiResult<String>> listPaymentMethods(@m.b0.a_2 HashMap<String, String> maps);

    /**
     * 授权租赁轮询
     */
    @m.b0.f_2("/tjd/order/v1/deliver/wait")
    f.b.e_2<ApiResult<TakeStatusResp>> getTakeStatus(@t("orderNo") String orderNo);

    /**
     * 解绑信用卡
     */
    @o("/tjd/card/v1/unbind")
    f.b.e_2<ApiResult<l_2>> unbindCard(@m.b0.a_2 HashMap<String, String> maps);


    /**
     * 提交支付申请
     */
    @o("/tjd/order/v2/paySubmit")
    f.b.e_2<ApiResult<String>> submitPayment(@m.b0.a_2 HashMap<String, Object> maps);


    /**
     * 支付轮询
     */
    @o("/tjd/order/v1/status/pull")
    f.b.e_2<ApiResult<PullResp>> pullOrderStatus(@t("orderNo") String orderNo);


    /**
     * 租赁扫码
     */
    @o("/tjd/device/v1/scan")
    f.b.e_2<ApiResult<RentalScanResp>> scanDevice(@m.b0.a_2 HashMap<String, String> maps);

    @o("/tjd/device/v2/scan")
    f.b.e_2<ApiResult<RentalScanResp>> scanDeviceV2(@t("deviceNo") String deviceNo);




    /**
     * 设置默认支付方式
     */
    @o("/tjd/card/v1/setDefault")
    f.b.e_2<ApiResult<String>> setDefaultCard(@t("bindId") String bindId, @t("currency") String currency);

    @o("/tjd/device/v1/unlock")
    f.b.e_2<ApiResult<String>> unlockDevice(@t("orderNo") String orderNo, @t("deviceNo") String deviceNo);

    @o("/tjd/order/v1/zeroFinish")
    f.b.e_2<ApiResult<String>> finishZeroFee(@m.b0.a_2 HashMap<String, String> maps);
}

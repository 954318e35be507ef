/*
 * Retrofit declarations for the rental flow: card binding and default selection, pricing, device
 * scan and unlock, payment submission, status polling and cancellation. Arguments travel either as
 * a map body or as query parameters, even on POST requests. Each method returns an Observable of
 * ApiResult, and RentalService wraps every one with schedulers.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import com.taldanex.joos.model.resp.AuthResp;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.PullResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.net.ApiResult;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Map value types differ per endpoint: String maps for card, cost, scan and zero-fee calls, and
 * Object maps for authorization, payment and coupon changes.
 */
public interface RentalApi {

    /**
     * 绑定代扣
     */
    @POST("/tjd/card/v1/withhold/bind")
    Observable<ApiResult<JsonElement>> bindWithhold(@Body HashMap<String, String> maps);


    /**
     * 授权支付定价
     */
    @POST("/tjd/empower/v1/auth")
    Observable<ApiResult<AuthResp>> authorizeRental(@Body HashMap<String, Object> maps);

    /**
     * 取消默认支付方式
     */
    @POST("/tjd/card/v1/cancelDefault")
    Observable<ApiResult<String>> cancelDefaultCard(@Query("bindId") String bindId, @Query("currency") String currency);

    /**
     * POST with orderNo as a query parameter, so the request carries no body.
     */
    @POST("/tjd/order/v1/cancel")
    Observable<ApiResult<String>> cancelOrder(@Query("orderNo") String orderNo);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of its root.
     */
    @POST("tjd/coupon/v1/order/modify")
    Observable<ApiResult<String>> modifyCouponOrder(@Body Map<String, Object> maps);
    /**
     * The cost lookup takes only string values in its body map.
     */
    @POST("/tjd/device/v1/cost")
    Observable<ApiResult<RentalCostResp>> getRentalCost(@Body HashMap<String, String> maps);

    /**
     * 查询绑定列表
     */
    @GET("/tjd/card/v2/list")
    Observable<ApiResult<CardListResp>> listCards(@Query("sortCurrency") String sortCurrency);

    /**
     * 获取用户支持支付方式最新列表
     */
    @POST("/tjd/card/v1/paymentMethods")
    Observable<ApiResult<String>> listPaymentMethods(@Body HashMap<String, String> maps);

    /**
     * 授权租赁轮询
     */
    @GET("/tjd/order/v1/deliver/wait")
    Observable<ApiResult<TakeStatusResp>> getTakeStatus(@Query("orderNo") String orderNo);

    /**
     * 解绑信用卡
     */
    @POST("/tjd/card/v1/unbind")
    Observable<ApiResult<JsonElement>> unbindCard(@Body HashMap<String, String> maps);


    /**
     * 提交支付申请
     */
    @POST("/tjd/order/v2/paySubmit")
    Observable<ApiResult<String>> submitPayment(@Body HashMap<String, Object> maps);


    /**
     * 支付轮询
     */
    @POST("/tjd/order/v1/status/pull")
    Observable<ApiResult<PullResp>> pullOrderStatus(@Query("orderNo") String orderNo);


    /**
     * 租赁扫码
     */
    @POST("/tjd/device/v1/scan")
    Observable<ApiResult<RentalScanResp>> scanDevice(@Body HashMap<String, String> maps);

    /**
     * This second scan variant sends only deviceNo in the query string instead of a body map, yet
     * parses the same RentalScanResp.
     */
    @POST("/tjd/device/v2/scan")
    Observable<ApiResult<RentalScanResp>> scanDeviceV2(@Query("deviceNo") String deviceNo);




    /**
     * 设置默认支付方式
     */
    @POST("/tjd/card/v1/setDefault")
    Observable<ApiResult<String>> setDefaultCard(@Query("bindId") String bindId, @Query("currency") String currency);

    /**
     * Both identifiers are query parameters, and a null one is omitted from the URL.
     */
    @POST("/tjd/device/v1/unlock")
    Observable<ApiResult<String>> unlockDevice(@Query("orderNo") String orderNo, @Query("deviceNo") String deviceNo);

    /**
     * Posts a String map body and gets back a String payload inside ApiResult.
     */
    @POST("/tjd/order/v1/zeroFinish")
    Observable<ApiResult<String>> finishZeroFee(@Body HashMap<String, String> maps);
}

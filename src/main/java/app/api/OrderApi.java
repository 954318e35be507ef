/*
 * Retrofit declarations of the order endpoints, mixing GET calls keyed by an orderNo query
 * parameter with POST calls that carry a map body; OrderService wraps each one with schedulers.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import com.taldanex.joos.model.resp.BuyNowResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentListResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.net.ApiResult;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderApi {
    /**
     * The map becomes the request body, whereas getOrderDetail and reportLostDevice send orderNo
     * in the query string, which Retrofit omits when it is null.
     */
    @POST("/tjd/order/v1/rent/lists")
    Observable<ApiResult<RentListResp>> listRentOrders(@Body HashMap<String, Object> maps);

    /**
     * 获取订单详情
     */
    @GET("/tjd/order/v1/detail")
    Observable<ApiResult<OrderDetailResp>> getOrderDetail(@Query("orderNo") String orderNo);

    /**
     * 查询最新未完成的租赁订单
     */
    @POST("/tjd/order/v1/rent/info")
    Observable<ApiResult<UnfinishedOrderResp>> getRentInfo(@Body Map<String, Object> maps);

    /**
     * 点击租赁挂失接口
     */
    @GET("/tjd/order/v1/rent/lose")
    Observable<ApiResult<BuyNowResp>> reportLostDevice(@Query("orderNo") String orderNo);

    /**
     * 评价提交
     */
    @POST("/tjd/order/v1/score")
    Observable<ApiResult<JsonElement>> submitScore(@Body HashMap<String, Object> maps);


}

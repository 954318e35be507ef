/*
 * Static wrappers that turn each OrderApi call into an Observable that runs its request on the
 * RxJava IO scheduler and delivers the result on the Android main thread. Each method creates the
 * interface through ApiClient on every call and holds no state, and nothing is sent until the
 * caller subscribes.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.taldanex.joos.model.resp.BuyNowResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentListResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.net.ApiResult;

import com.google.gson.JsonElement;

import app.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Final holder class; all five methods share the same create, call, subscribeOn, observeOn chain.
 */
public final class OrderService {


    /**
     * 租赁挂失
     */
    public static Observable<ApiResult<BuyNowResp>> reportLostDevice(String orderNo) {
        // orderNo goes into the query string of a GET request; a null value drops the parameter.
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .reportLostDevice(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询订单详情
     */
    public static Observable<ApiResult<OrderDetailResp>> getOrderDetail(String orderNo) {
        // The reply is an OrderDetailResp wrapped in ApiResult, and checking its result is left to
        // the subscriber.
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .getOrderDetail(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询订单列表
     */
    public static Observable<ApiResult<RentListResp>> listRentOrders(HashMap<String, Object> maps) {
        // Takes a HashMap because the interface declares that type.
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .listRentOrders(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 查询最新未完成租赁订单
     */
    public static Observable<ApiResult<UnfinishedOrderResp>> getRentInfo(Map<String, Object> maps) {
        // Accepts a general Map, matching the interface.
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .getRentInfo(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 评价提交
     * /tjd/order/v1/score
     */
    public static Observable<ApiResult<JsonElement>> submitScore(HashMap<String, Object> maps) {
        // The reply body is kept as a raw JsonElement, so no typed model is parsed.
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .submitScore(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Static wrappers that expose every RentalApi call as an Observable, which performs the request on
 * the RxJava IO scheduler and emits on the Android main thread. Each method asks ApiClient for a
 * fresh RentalApi implementation and invokes the matching endpoint with its arguments unchanged.
 * It then applies the same two scheduler operators. Polling calls such as getTakeStatus and
 * pullOrderStatus issue one request per subscription, so repeating them is the caller's job.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.taldanex.joos.model.resp.AuthResp;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.PullResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.net.ApiResult;

import com.google.gson.JsonElement;

import app.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields; every method is independent, and the order of the rental steps is decided by
 * callers.
 */
public final class RentalService {

    /**
     * The body map is forwarded as is, and the resulting AuthResp arrives on the main thread.
     */
    public static Observable<ApiResult<AuthResp>> authorizeRental(HashMap<String, Object> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .authorizeRental(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消默认支付方式
     */
    public static Observable<ApiResult<String>> cancelDefaultCard(String bindId, String currency) {
        // bindId and currency go into the query string of a POST request.
        return ApiClient.getInstance().create(RentalApi.class)
                .cancelDefaultCard(bindId, currency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Typed as JsonElement, so callers read the raw reply without a model.
     */
    public static Observable<ApiResult<JsonElement>> bindWithhold(HashMap<String, String> maps) {
        return ApiClient.getInstance()
                .create(RentalApi.class)
                .bindWithhold(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends orderNo as a query parameter; the String result is passed through unparsed.
     */
    public static Observable<ApiResult<String>> cancelOrder(String orderNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .cancelOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only wrapper here that takes a plain Map, matching the interface; its endpoint path is
     * relative.
     */
    public static Observable<ApiResult<String>> modifyCouponOrder(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(RentalApi.class)
                .modifyCouponOrder(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a map with only string values, unlike authorizeRental, which takes Object values.
     */
    public static Observable<ApiResult<RentalCostResp>> getRentalCost(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .getRentalCost(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sortCurrency is the single query parameter on a GET request; null leaves it out.
     */
    public static Observable<ApiResult<CardListResp>> listCards(String sortCurrency) {
        return ApiClient.getInstance().create(RentalApi.class)
                .listCards(sortCurrency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the payment method list as a String, so parsing it is up to the subscriber.
     */
    public static Observable<ApiResult<String>> listPaymentMethods(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .listPaymentMethods(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Makes one GET per subscription; a polling loop must resubscribe or repeat this Observable.
     */
    public static Observable<ApiResult<TakeStatusResp>> getTakeStatus(String orderNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .getTakeStatus(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 提交支付
     */
    public static Observable<ApiResult<String>> submitPayment(HashMap<String, Object> maps) {
        // Posts an Object map body to the v2 pay-submit path.
        return ApiClient.getInstance().create(RentalApi.class)
                .submitPayment(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each subscription makes exactly one status pull; repeating it is the caller's job.
     */
    public static Observable<ApiResult<PullResp>> pullOrderStatus(String orderNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .pullOrderStatus(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The version-one scan posts a String map body.
     */
    public static Observable<ApiResult<RentalScanResp>> scanDevice(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .scanDevice(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The version-two scan sends deviceNo as a query parameter and yields the same response type
     * as scanDevice.
     */
    public static Observable<ApiResult<RentalScanResp>> scanDeviceV2(String deviceNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .scanDeviceV2(deviceNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置默认支付方式
     */
    public static Observable<ApiResult<String>> setDefaultCard(String bindId, String currency) {
        // Mirror of cancelDefaultCard, with the same two query parameters.
        return ApiClient.getInstance().create(RentalApi.class)
                .setDefaultCard(bindId, currency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Returns a raw JsonElement; the body map holds only string values.
     */
    public static Observable<ApiResult<JsonElement>> unbindCard(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .unbindCard(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both values are positional query parameters, so swapping the arguments would send orderNo as
     * deviceNo and the reverse.
     */
    public static Observable<ApiResult<String>> unlockDevice(String orderNo, String deviceNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .unlockDevice(orderNo, deviceNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts a String map body; the String result is delivered on the main thread.
     */
    public static Observable<ApiResult<String>> finishZeroFee(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .finishZeroFee(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

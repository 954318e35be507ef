/*
 * Static wrappers that create a ShopApi implementation through ApiClient on each call, invoke the
 * endpoint with the caller's map, subscribe on the RxJava IO scheduler and observe on the Android
 * main thread. No state is shared between methods, and no request is sent until the returned
 * Observable is subscribed.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.ShopListResp;
import com.taldanex.joos.net.ApiResult;

import app.net.ApiClient;

import java.util.Map;

/**
 * Final holder of four independent static methods.
 */
public final class ShopService {
    /**
     * 查询分站点列表
     */
    public static Observable<ApiResult<ShopListResp>> listShops(Map<String, Object> maps) {
        // The result type is ShopListResp, unlike the overseas lookups.
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .listShops(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The overseas lookup returns DeviceListResp.
     */
    public static Observable<ApiResult<DeviceListResp>> listOverseasShops(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .listOverseasShops(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as listOverseasShops, but calls the second overseas path.
     */
    public static Observable<ApiResult<DeviceListResp>> listOverseasShopsV2(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .listOverseasShopsV2(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询分站点详情
     */
    public static Observable<ApiResult<ShopInfoResp>> getShopInfo(Map<String, Object> maps) {
        // The map body is posted unchanged, and the details arrive as ShopInfoResp.
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .getShopInfo(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Retrofit declarations of the shop lookup endpoints; each posts a general Map as the body and
 * returns an Observable of ApiResult, and ShopService adds the schedulers.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.ShopListResp;
import com.taldanex.joos.net.ApiResult;

import java.util.Map;

import retrofit2.http.POST;

public interface ShopApi {
    /**
     * 租赁分站点分页查询接口
     */
    @POST("/lincoln/shop/v1/list/overseas/location")
    Observable<ApiResult<DeviceListResp>> listOverseasShops(@Body Map<String, Object> maps);

    /**
     * This second overseas variant differs from the first only by path and shares DeviceListResp
     * with it.
     */
    @POST("/lincoln/shop/v1/list/overseas/location2")
    Observable<ApiResult<DeviceListResp>> listOverseasShopsV2(@Body Map<String, Object> maps);

    @POST("/lincoln/shop/v1/list/location")
    Observable<ApiResult<ShopListResp>> listShops(@Body Map<String, Object> maps);


    /**
     * 获取商家详情
     */
    @POST("/lincoln/shop/v1/info/simpleInfo")
    Observable<ApiResult<ShopInfoResp>> getShopInfo(@Body Map<String, Object> maps);

}

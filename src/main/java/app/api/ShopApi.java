package app.api;

import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.ShopListResp;
import com.taldanex.joos.net.ApiResult;

import java.util.Map;

import m.b0.o;

public interface ShopApi {
    /**
     * 租赁分站点分页查询接口
     */
    @o("/lincoln/shop/v1/list/overseas/location")
    f.b.e_2<ApiResult<DeviceListResp>> listOverseasShops(@m.b0.a_2 Map<String, Object> maps);

    @o("/lincoln/shop/v1/list/overseas/location2")
    f.b.e_2<ApiResult<DeviceListResp>> listOverseasShopsV2(@m.b0.a_2 Map<String, Object> maps);

    @o("/lincoln/shop/v1/list/location")
    f.b.e_2<ApiResult<ShopListResp>> listShops(@m.b0.a_2 Map<String, Object> maps);


    /**
     * 获取商家详情
     */
    @o("/lincoln/shop/v1/info/simpleInfo")
    f.b.e_2<ApiResult<ShopInfoResp>> getShopInfo(@m.b0.a_2 Map<String, Object> maps);

}

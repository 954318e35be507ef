package app.api;

import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.ShopListResp;
import com.taldanex.joos.net.ApiResult;

import app.net.ApiClient;

import java.util.Map;

public final class ShopService {
    /**
     * 查询分站点列表
     */
    public static f.b.e_2<ApiResult<ShopListResp>> listShops(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .listShops(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<DeviceListResp>> listOverseasShops(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .listOverseasShops(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<DeviceListResp>> listOverseasShopsV2(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .listOverseasShopsV2(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 查询分站点详情
     */
    public static f.b.e_2<ApiResult<ShopInfoResp>> getShopInfo(Map<String, Object> maps) {
        return ApiClient.getInstance()
                .create(ShopApi.class)
                .getShopInfo(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }
}

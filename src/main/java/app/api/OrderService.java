package app.api;

import com.taldanex.joos.model.resp.BuyNowResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentListResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.net.ApiResult;

import e.h.d.l_2;

import app.net.ApiClient;

import java.util.HashMap;

public final class OrderService {


    /**
     * 租赁挂失
     */
    public static f.b.e_2<ApiResult<BuyNowResp>> reportLostDevice(String orderNo) {
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .reportLostDevice(orderNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 查询订单详情
     */
    public static f.b.e_2<ApiResult<OrderDetailResp>> getOrderDetail(String orderNo) {
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .getOrderDetail(orderNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 查询订单列表
     */
    public static f.b.e_2<ApiResult<RentListResp>> listRentOrders(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .listRentOrders(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }


    /**
     * 查询最新未完成租赁订单
     */
    public static f.b.e_2<ApiResult<UnfinishedOrderResp>> getRentInfo(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .getRentInfo(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }


    /**
     * 评价提交
     * /tjd/order/v1/score
     */
    public static f.b.e_2<ApiResult<l_2>> submitScore(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(OrderApi.class)
                .submitScore(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

}

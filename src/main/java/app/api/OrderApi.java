package app.api;

import com.taldanex.joos.model.resp.BuyNowResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentListResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.net.ApiResult;

import e.h.d.l_2;

import java.util.HashMap;

import m.b0.o;
import m.b0.t;

public interface OrderApi {
    @o("/tjd/order/v1/rent/lists")
    f.b.e_2<ApiResult<RentListResp>> listRentOrders(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 获取订单详情
     */
    @m.b0.f_2("/tjd/order/v1/detail")
    f.b.e_2<ApiResult<OrderDetailResp>> getOrderDetail(@t("orderNo") String orderNo);

    /**
     * 查询最新未完成的租赁订单
     */
    @o("/tjd/order/v1/rent/info")
    f.b.e_2<ApiResult<UnfinishedOrderResp>> getRentInfo(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 点击租赁挂失接口
     */
    @m.b0.f_2("/tjd/order/v1/rent/lose")
    f.b.e_2<ApiResult<BuyNowResp>> reportLostDevice(@t("orderNo") String orderNo);

    /**
     * 评价提交
     */
    @o("/tjd/order/v1/score")
    f.b.e_2<ApiResult<l_2>> submitScore(@m.b0.a_2 HashMap<String, Object> maps);


}

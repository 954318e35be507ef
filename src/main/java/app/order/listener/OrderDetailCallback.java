/*
 * Callback interface whose single method hands over an order detail response.
 */
package app.order.listener;

import com.taldanex.joos.model.resp.OrderDetailResp;

public interface OrderDetailCallback {

    /**
     * 获取详情
     */
    void onOrderDetail(OrderDetailResp respBean);

}

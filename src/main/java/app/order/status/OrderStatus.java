/*
 * Maps the integer order state codes 0 to 18 to constants that each carry a Chinese description,
 * with UNKNOWN (-1) as the fallback for any other code.
 */
package app.order.status;

public enum  OrderStatus {
    INIT(0, "订单初始化"),
    EMPOWERING(1, "授权中"),
    EMPOWER_SUCCESS(2, "授权成功"),
    EMPOWER_FAIL(3, "授权失败"),
    DELIVERING(4, "解锁中"),
    DELIVER_SUCCESS(5, "解锁成功"),
    DELIVER_FAIL(6, "解锁失败"),
    USING(7, "租借计费中"),
    REVERTING(8, "归还中"),
    REVERTED(9, "已归还待支付"),
    PAYING(10, "支付中"),
    PAYED(11, "已支付"),
    CANCELING(12, "取消中"),
    CANCELED(13, "已取消"),
    MODIFY_PRICE(14, "改价中"),
    PAUSE_TIME(15, "暂停计费"),
    REFUNDING(16, "退款中"),
    PART_REFUNDED(17, "部分退款"),
    FULL_REFUND(18, "全部退款"),
    UNKNOWN(-1,"UnKnow");

    public int code;
    public String description;

    OrderStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Linear scan over values(); an unlisted code such as 19 yields UNKNOWN instead of null, and
     * -1 also yields UNKNOWN.
     */
    public static OrderStatus fromCode(int code) {
        for (OrderStatus status : OrderStatus.values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNKNOWN;
    }
}

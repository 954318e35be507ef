package app.payment.view;

public interface PayCallback {


    /**
     * 开始支付
     */
    void onStart();


    /**
     * 支付返回结果
     *
     * @param payType
     * @param transactionId
     */
    void onResult(String payType, String transactionId);

    /**
     * 支付错误
     *
     * @param errorMsg
     */
    void onError(String errorMsg);

    /**
     * 支付返回临时错误的消息
     *
     * @param msg
     */
    void onMessage(String msg);

}

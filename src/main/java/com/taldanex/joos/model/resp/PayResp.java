/*
 * Holds the result of a payment request: order and trade numbers with the amount in bizInfo, and a
 * paymentSession in paySign.
 */
package com.taldanex.joos.model.resp;

public class PayResp {


    public BizInfoBean bizInfo;

    public PaySignBean paySign;


    public static class BizInfoBean {

        public String orderNo;
        public String payAmount;
        public String tradeNo;
    }

    public static class PaySignBean {
        public String paymentSession;
    }
}

/*
 * Wraps a bindSign object whose only field is paymentSession.
 */
package com.taldanex.joos.model.resp;

public class BindCardResp {


    public BindSignBean bindSign;


    public static class BindSignBean {

        public String paymentSession;
    }
}

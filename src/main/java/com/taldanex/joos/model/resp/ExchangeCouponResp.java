/*
 * Holds a redeemed-code result: caseId, caseType, a long redeemTime and a CouponsRspBean. Here
 * denomVle is a String, not the double used by the other coupon types.
 */
package com.taldanex.joos.model.resp;

import java.util.ArrayList;

public class ExchangeCouponResp {

    public int caseId;
    public int caseType;
    public CouponsRspBean couponsRsp;
    public long redeemTime;

    public static class CouponsRspBean {

        public String couponTitle;
        public String denomVle;
        public String expiredTime;
        public int id;
        public int state;
        public String vleDesc;
        public ArrayList<ValueInfo> valueInfos;
        public ArrayList<String> couponExplains;



        public static class ValueInfo {

            public int sort;
            public String unit;
            public int value;
        }
    }
}

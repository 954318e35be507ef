/*
 * Holds a list of CouponInfo entries. Its ValueInfo matches ClaimCouponResp.ValueInfo in shape but
 * is a separate type, and CouponInfo.id is a long where the claim response uses an int.
 */
package com.taldanex.joos.model.resp;

import java.util.ArrayList;
import java.util.List;

public class CouponListResp {

    public List<CouponInfo> list;

    public static class CouponInfo {
        public ArrayList<String> couponExplains;
        public String couponTitle;
        public double denomVle;
        public String expiredTime;
        public int expiredType;
        public long id;
        public int isReceived;
        public int state;
        public ArrayList<ValueInfo> valueInfos;
        public String vleDesc;
    }

    public static class ValueInfo {
        public int sort;
        public String unit;
        public int value;
    }
}

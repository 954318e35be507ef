/*
 * Holds a claimed coupon: double denomination, expiry, state flags, title and a list of ValueInfo
 * entries with sort, unit and value.
 */
package com.taldanex.joos.model.resp;

import java.util.ArrayList;

public class ClaimCouponResp {
    public double denomVle;
    public String expiredTime;
    public int expiredType;
    public int id;
    public int isReceived;
    public int state;
    public String title;
    public String vleDesc;
    public ArrayList<ValueInfo> valueInfos;

    public static class ValueInfo {
        public int sort;
        public String unit;
        public int value;
    }
}

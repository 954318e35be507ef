/*
 * Holds a list of rental orders for display. OrderInfoBean is a lighter form of OrderDetailResp:
 * it has no coupon, shop name, fee text or score. It is not Parcelable.
 */
package com.taldanex.joos.model.resp;

import java.util.List;

public class RentListResp {
    public List<OrderInfoBean> list;

    public static class OrderInfoBean {
        /**
         * Here disCountAmount is a String and chargeDuration an int, whereas OrderDetailResp uses
         * a double and a long, so values cannot be copied across without conversion.
         */
        public String disCountAmount;
        public String orderNo;
        public int orderStatus;
        public String rentAddress;
        public int rentSlot;
        public boolean withHold;
        public String loseAmount;
        public String orderAmount;
        public String payAmount;
        public String payType;
        public String powerbankNo;
        public String rentTime;
        public String currency;
        public String countryCode;
        public int serveDeviceType;
        public int chargeDuration;
        public PriceInfoBean priceInfo;

        /**
         * Same fields as OrderDetailResp.PriceInfoBean but a separate, non-Parcelable type.
         */
        public static class PriceInfoBean {
            public String oriPrice;
            public String unit;
            public String maxCostPerDay;
            public String unitDesc;
            public int freeTime;
            public String limitAmount;
            public String currency;
            public String curPrice;
        }

    }
}

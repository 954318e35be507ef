/*
 * Groups one response payload into nested public static bean classes, one per section, with no
 * logic of its own; any field not filled in keeps its Java default of null, 0, 0.0 or false, so
 * readers must check each bean for null before going into it.
 */
package com.taldanex.joos.model.resp;

import com.taldanex.joos.model.bean.ShopAdvInfoBean;

import java.util.List;

public class RentalScanResp {

    public DeviceInfoBean deviceInfo;
    public PriceInfoBean priceInfo;
    public ShopAdvInfoBean shopAdvResDTO;
    /**
     * Uses this file's ShopTypeBean, whose id is a String, not ShopInfoResp.ShopTypeBean, whose id
     * is a long; the two are not interchangeable.
     */
    public ShopTypeBean shopTypeResDTO;
    public OrderInfoBean orderInfo;
    public ShopInfoBean shopInfo;
    public CouponInfoBean couponInfo;
    public CountryInfoBean countryInfo;
    /**
     * Entries carry a priority, but nothing here sorts them, so they stay in the order they were
     * filled.
     */
    public List<SupportStyleBean> supportStyle;

    public static class ShopTypeBean{
        public String id;
        public String name;
        public String icon;
    }

    public static class OrderInfoBean{
        public String preOrderNo;
        public String preAuthAmount;
        public int orderType;
    }

    public static class CountryInfoBean{
        public String countryCode;
        public String currencyCode;
    }

    public static class DeviceInfoBean {
        public String deviceNo;
        public String deviceType;
    }

    /**
     * Amounts mix types: curPrice and maxCostPerDay are doubles while oriPrice and limitAmount are
     * Strings, so comparing them needs a conversion first.
     */
    public static class PriceInfoBean {
        public double curPrice;
        public String oriPrice;
        public String currency;
        public String unit;
        public int freeTime;
        public int freeTimeCharged;
        public String limitAmount;
        public double maxCostPerDay;
        public String unitDesc;
    }

    public static class ShopInfoBean {
        public String shopName;
        public String picUrl;
        public String address;
        public String typeIcon;
        public int provinceCode;
        public int cityCode;
        public int shopType;
        public int groupId;
        public AdvertInfoBean advertInfo;
        public long shopId;
        public int deviceQuarantineDuration;
    }

    public static class AdvertInfoBean {
        public String title;
        public int resourceType;
        public String resource;
        public String link;
        public String advertNo;
        public int ofplay;
        public int cycles;
        public long playTime;
    }

    public static class SupportStyleBean {
        public String key;
        public int priority;
        public String value;
    }

    public static class CouponInfoBean {
        public String couponMark;
        public int enableCount;
    }
}

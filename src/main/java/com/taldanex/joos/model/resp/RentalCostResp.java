/*
 * Holds the pricing and device details returned before a rental scan, including prices and limits
 * as strings, free time, shop and country. ScanManager stores the latest instance statically. It
 * reads useOldVersion and deviceNo to choose how the follow-up scan is requested. The other fields
 * are plain getter and setter pairs with no checks.
 */
package com.taldanex.joos.model.resp;

public class RentalCostResp {

    private String countryCode;
    private String curPrice;
    private String currency;
    /**
     * Sent to the device-number scan whenever useOldVersion is false, so it must be set for that
     * path; if it is unset, null is passed on.
     */
    private String deviceNo;
    /**
     * Free time is an int, while every price and limit field is a string, so callers parse them
     * before doing arithmetic.
     */
    private int freeTime;
    private int freeTimeCharged;
    private String limitAmount;
    private String maxCostPerDay;
    private String oriPrice;
    private int shopId;
    private String unit;
    private String unitDesc;
    /**
     * True sends ScanManager.startScan to the URL-based scan, false to the device-number scan.
     * Left unset, it is false and the device-number path is taken.
     */
    private boolean useOldVersion;
    /**
     * needBind and freeTimeCharged are only carried here; no code in this class acts on them.
     */
    private boolean needBind;

    public boolean isUseOldVersion() {
        return useOldVersion;
    }

    public void setUseOldVersion(boolean useOldVersion) {
        this.useOldVersion = useOldVersion;
    }

    public int getFreeTimeCharged() {
        return freeTimeCharged;
    }

    public void setFreeTimeCharged(int freeTimeCharged) {
        this.freeTimeCharged = freeTimeCharged;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(String curPrice) {
        this.curPrice = curPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public String getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(String limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getMaxCostPerDay() {
        return maxCostPerDay;
    }

    public void setMaxCostPerDay(String maxCostPerDay) {
        this.maxCostPerDay = maxCostPerDay;
    }

    public String getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(String oriPrice) {
        this.oriPrice = oriPrice;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitDesc() {
        return unitDesc;
    }

    public void setUnitDesc(String unitDesc) {
        this.unitDesc = unitDesc;
    }
}

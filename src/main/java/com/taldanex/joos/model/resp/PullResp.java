/*
 * Holds an order's type, number, status, expire value, preAuthAmount and currency behind plain
 * getters and setters.
 */
package com.taldanex.joos.model.resp;

public class PullResp {


    /**
     * The accessors only read and write these fields, with no checks or conversion. preAuthAmount
     * stays a string, so any arithmetic on it needs parsing by the caller.
     */
    private int orderType;
    private String orderNo;
    private int orderStatus;
    private int expire;
    private String preAuthAmount;
    private String currency;

    public String getCurrency() {
        return currency;
    }

    public int getExpire() {
        return expire;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPreAuthAmount() {
        return preAuthAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPreAuthAmount(String preAuthAmount) {
        this.preAuthAmount = preAuthAmount;
    }
}

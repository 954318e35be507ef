/*
 * Plain status holder with no logic; unset fields stay 0, false or null.
 */
package com.taldanex.joos.model.resp;

public class TakeStatusResp {

    public int serveDeviceType;
    public int orderStatus;
    public int rentSlot;
    public String orderNo;
    public boolean checkFlag;
}

/*
 * Holds an empowerType code, orderNo and thirdAuthKey from a response.
 */
package com.taldanex.joos.model.resp;

public class AuthResp {
    public int empowerType;
    public String orderNo;
    public String thirdAuthKey;
}

/*
 * Holds the accessToken plus isFull and isTourist flags from a login response.
 */
package com.taldanex.joos.model.resp;

public class LoginResp {
    public boolean isFull;
    public String accessToken;
    public int isTourist;
}

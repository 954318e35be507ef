/*
 * Holds a single count, unReadNum, which stays 0 when not set.
 */
package com.taldanex.joos.model.resp;

public class UnreadMsgResp {

    public int unReadNum;
}

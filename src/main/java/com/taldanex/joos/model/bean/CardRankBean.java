/*
 * Pairs a bindId string with an integer priority.
 */
package com.taldanex.joos.model.bean;

public class CardRankBean {

    public int priority;
    public String bindId;
}

/*
 * Holds startTime, endTime, weekStart and weekEnd as public strings.
 */
package com.taldanex.joos.model.bean;

public class BusinessTimeBean {

    public String endTime;
    public String startTime;
    public String weekEnd;
    public String weekStart;

}

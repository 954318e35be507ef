/*
 * Holds icon, key, title, title2 and area strings plus a select flag.
 */
package com.taldanex.joos.model.bean;

public class MobileAreaBean {

    public String icon;
    public String key;
    public String title;
    public String area;
    public String title2;
    public boolean select;
}

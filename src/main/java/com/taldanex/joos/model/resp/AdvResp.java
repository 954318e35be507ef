/*
 * Holds linkKey, linkUrl, tips and title strings from a response.
 */
package com.taldanex.joos.model.resp;

public class AdvResp {
    public String linkKey;
    public String linkUrl;
    public String tips;
    public String title;
}

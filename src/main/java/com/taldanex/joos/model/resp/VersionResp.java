package com.taldanex.joos.model.resp;

public class VersionResp {

    /**
     * Versions are dotted strings; AppUtils.compareVersion orders them ("1.10" above "1.9").
     */
    public String maxVer;
    public String minVer;
    public String updateContent;
    public String loadUrl;
}

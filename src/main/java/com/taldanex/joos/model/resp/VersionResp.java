package com.taldanex.joos.model.resp;

public class VersionResp {

    /**
     * Versions are strings; plain string order ranks "1.10" below "1.9".
     */
    public String maxVer;
    public String minVer;
    public String updateContent;
    public String loadUrl;
}

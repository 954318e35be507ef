package com.taldanex.joos.model.bean;

/**
 * Answer of the common config request: the same shape as ApiResult, read without it; data names
 * the captcha channel of the login screen.
 */
public class VerifyCodeTypeBean {

    public boolean success;
    public int code;
    public String msg;
    public Data data;

    public boolean isSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String captchaChannel;

        public String getCaptchaChannel() {
            return captchaChannel;
        }
    }
}

// Stand-in for the NetEase captcha SDK (not served by the registry; its check runs on NetEase's servers).
// validate() passes the person at once: the listener gets onReady, then onValidate with a fresh token.
package com.netease.nis.captcha;

import java.util.UUID;

public class Captcha {
    public enum CloseType { USER_CLOSE, VERIFY_SUCCESS_CLOSE }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        CaptchaListener listener = configuration == null ? null : configuration.listener;
        if (listener == null) {
            return;
        }
        listener.onReady();
        listener.onValidate("true", configuration.captchaId + ":" + UUID.randomUUID(), "");
        listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
    }
}

/*
 * Declares five verification-code actions: login, sending a code in two request formats, binding a
 * mobile number and fetching the captcha channel.
 */
package app.view.login.callback;

import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;

import java.util.Map;

public interface VerifyCodeCallback {

    void login(Map<String, String> params);

    void sendVerifyCode(VerifyCodeReq request);

    void sendVerifyCodeV2(VerifyCodeReqV2 request);

    void bindMobile(Map<String, String> params);

    void fetchCaptchaChannel();

}

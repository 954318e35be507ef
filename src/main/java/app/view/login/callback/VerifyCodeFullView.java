/*
 * Declares the verification-code screen contract: VerifyCodeCallback's five actions with the same
 * signatures, plus six result callbacks for login, binding, code sending and captcha display.
 */
package app.view.login.callback;

import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;

import java.util.Map;

public interface VerifyCodeFullView {

    void sendVerifyCode(VerifyCodeReq params);

    void sendVerifyCodeV2(VerifyCodeReqV2 params);

    void bindMobile(Map<String, String> params);

    void fetchCaptchaChannel();

    void onLoginSuccess(LoginResp response);

    void login(Map<String, String> params);

    void onLoginFailed(int code, String message);

    void showCaptcha(String captchaChannel);

    void onBindFailed(int code, String message);

    void onSendVerifyCodeResult(boolean sent, String message);

    /**
     * Binding success returns only an access token string, while login success receives a full
     * LoginResp.
     */
    void onBindSuccess(String accessToken);

}

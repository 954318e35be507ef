/*
 * Presenter for the mobile login screen, linking the screen and MobileLoginModule in both
 * directions. The callback object from createViewCallbacks forwards request methods (login, bind,
 * captcha channel, verification code) to the module's callbacks. It also forwards result methods
 * from the module to the view's login callback. Result forwarding checks getView() first, so
 * results arriving after the view is detached are dropped.
 */
package com.taldanex.joos.business.login.mobile;

import androidx.annotation.NonNull;

import com.my.commonlib.mvp.BasePresenter;
import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;

import app.view.login.callback.VerifyCodeFullView;

import java.util.Map;

public class MobileLoginPresenter extends BasePresenter<MobileLoginActivity, MobileLoginModule, VerifyCodeFullView> {


    @NonNull
    @Override
    public MobileLoginModule createModel() {
        // Passes itself so the module can route results back through createViewCallbacks.
        return new MobileLoginModule(this);
    }

    /**
     * Builds a new, stateless callback object on each call; the module calls this for every result
     * it reports.
     */
    public VerifyCodeFullView createViewCallbacks() {
        return new VerifyCodeFullView() {
            @Override
            public void sendVerifyCode(VerifyCodeReq req) {
                // Request methods go to the model without a view check; the model makes its own
                // presenter check when the reply arrives.
                model.createLoginCallbacks().sendVerifyCode(req);
            }

            @Override
            public void sendVerifyCodeV2(VerifyCodeReqV2 verifyCodeReq) {
                model.createLoginCallbacks().sendVerifyCodeV2(verifyCodeReq);
            }

            @Override
            public void onLoginSuccess(LoginResp resp) {
                if (getView() == null) return;
                getView().createLoginCallback().onLoginSuccess(resp);

            }

            @Override
            public void login(Map<String, String> params) {
                model.createLoginCallbacks().login(params);
            }

            @Override
            public void showCaptcha(String captchaChannel) {
                if (getView() == null) return;
                getView().createLoginCallback().showCaptcha(captchaChannel);
            }

            @Override
            public void onBindFailed(int code, String message) {
                if (getView() == null) return;
                getView().createLoginCallback().onBindFailed(code, message);
            }

            @Override
            public void onSendVerifyCodeResult(boolean sent, String msg) {
                if (getView() == null) return;
                getView().createLoginCallback().onSendVerifyCodeResult(sent, msg);
            }

            @Override
            public void onLoginFailed(int code, String message) {
                if (getView() == null) return;
                getView().createLoginCallback().onLoginFailed(code, message);

            }

            @Override
            public void onBindSuccess(String accessToken) {
                if (getView() == null) return;
                getView().createLoginCallback().onBindSuccess(accessToken);
            }

            @Override
            public void bindMobile(Map<String, String> params) {
                model.createLoginCallbacks().bindMobile(params);
            }

            @Override
            public void fetchCaptchaChannel() {
                model.createLoginCallbacks().fetchCaptchaChannel();
            }
        };
    }
}

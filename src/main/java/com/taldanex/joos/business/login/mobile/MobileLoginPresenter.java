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
        return new MobileLoginModule(this);
    }

    public VerifyCodeFullView createViewCallbacks() {
        return new VerifyCodeFullView() {
            @Override
            public void onVerifyRequest(VerifyCodeReq req) {
                model.createLoginCallbacks().onVerifyRequest(req);
            }

            @Override
            public void onVerifyRequestV2(VerifyCodeReqV2 verifyCodeReq) {
                model.createLoginCallbacks().onVerifyRequestV2(verifyCodeReq);
            }

            @Override
            public void onLoginSuccess(LoginResp resp) {
                if (getView() == null) return;
                getView().createLoginCallback().onLoginSuccess(resp);

            }

            @Override
            public void onParamsReady(Map<String, String> params) {
                model.createLoginCallbacks().onParamsReady(params);
            }

            @Override
            public void showMessage(String message) {
                if (getView() == null) return;
                getView().createLoginCallback().showMessage(message);
            }

            @Override
            public void showCode(int status, String url) {
                if (getView() == null) return;
                getView().createLoginCallback().showCode(status, url);
            }

            @Override
            public void showResult(boolean success, String msg) {
                if (getView() == null) return;
                getView().createLoginCallback().showResult(success, msg);
            }

            @Override
            public void showError(int code, String message) {
                if (getView() == null) return;
                getView().createLoginCallback().showError(code, message);

            }

            @Override
            public void showTitle(String s) {
                if (getView() == null) return;
                getView().createLoginCallback().showTitle(s);
            }

            @Override
            public void onRetryParams(Map<String, String> params) {
                model.createLoginCallbacks().onRetryParams(params);
            }

            @Override
            public void onCancel() {
                model.createLoginCallbacks().onCancel();
            }
        };
    }
}

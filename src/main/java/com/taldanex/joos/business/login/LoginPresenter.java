/*
 * Connects LoginActivity to LoginModule. Each getViewCallback call returns a fresh object that
 * forwards user actions to a new view object from model.createLoginCallback() and passes results
 * on to the activity's createCallback(), dropping results once the view is gone.
 */
package com.taldanex.joos.business.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.facebook.login.LoginResult;
import com.my.commonlib.mvp.BasePresenter;
import app.view.login.LoginFullView;
import com.taldanex.joos.model.resp.LoginResp;

import java.util.Map;

/**
 * Presenter层, 负责调用model层请求数据, view层进行ui展现.
 */
public class LoginPresenter extends BasePresenter<LoginActivity, LoginModule, LoginFullView> {

    @NonNull
    @Override
    public LoginModule createModel() {
        // The module receives this presenter so that its callbacks can come back through
        // getViewCallback.
        return new LoginModule(this);
    }

    public LoginFullView getViewCallback() {
        return new LoginFullView() {
            @Override
            public void startFacebookLogin(Activity activity) {
                // The activity argument is ignored; the presenter's own view is passed to the
                // Facebook login instead.
                model.createLoginCallback().startFacebookLogin(getView());
            }

            @Override
            public void checkForUpdate() {
                model.createLoginCallback().checkForUpdate();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                // Each result method returns silently when the view has been detached.
                if (getView() == null) {
                    return;
                }
                getView().createCallback().onLoginFailed(code, msg);
            }

            @Override
            public void showUpdateDialog(String content, String maxVer, String minVer) {
                if (getView() == null) {
                    return;
                }
                getView().createCallback().showUpdateDialog(content, maxVer, minVer);
            }

            @Override
            public void onSubmit(Map<String, String> map, String userType) {
                // A login submitted without an attached view is dropped before any request is
                // sent.
                if (getView() == null) {
                    return;
                }
                model.createLoginCallback().onSubmit(map, userType);
            }

            @Override
            public void onLoginSuccess(LoginResp resp) {
                if (getView() == null) {
                    return;
                }
                getView().createCallback().onLoginSuccess(resp);
            }

            @Override
            public void onFacebookLoginResult(int status, String message, LoginResult result) {
                if (getView() == null) {
                    return;
                }
                getView().createCallback().onFacebookLoginResult(status, message, result);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Not guarded by the view check, so activity results still reach the Facebook
                // callback manager.
                model.createLoginCallback().onActivityResult(requestCode, resultCode, data);
            }
        };
    }
}

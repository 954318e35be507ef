/*
 * Declares the same eight methods as LoginFullView, except that startFacebookLogin takes no
 * Activity argument.
 */
package app.view.login;

import android.content.Intent;

import com.taldanex.joos.model.resp.LoginResp;

import com.facebook.login.LoginResult;

import java.util.Map;

public interface LoginSimpleView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkForUpdate();

    void onSubmit(Map<String, String> params, String userType);

    void startFacebookLogin();

    void onLoginFailed(int code, String message);

    void showUpdateDialog(String content, String maxVer, String minVer);

    void onLoginSuccess(LoginResp loginResp);

    /**
     * status and message are passed alongside the LoginResult supplied by the Facebook SDK.
     */
    void onFacebookLoginResult(int status, String message, LoginResult result);

}

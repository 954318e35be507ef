/*
 * Declares the login screen contract: LoginBaseView's four actions with identical signatures, plus
 * callbacks for login success or failure, the update dialog and the Facebook login outcome.
 */
package app.view.login;

import android.app.Activity;
import android.content.Intent;

import com.taldanex.joos.model.resp.LoginResp;

import com.facebook.login.LoginResult;

import java.util.Map;

public interface LoginFullView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkForUpdate();

    void startFacebookLogin(Activity activity);

    void onSubmit(Map<String, String> params, String userType);

    void onLoginFailed(int code, String message);

    void showUpdateDialog(String content, String maxVer, String minVer);

    void onLoginSuccess(LoginResp resp);

    void onFacebookLoginResult(int status, String message, LoginResult result);

}

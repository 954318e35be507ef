package app.view.login;

import android.content.Intent;

import com.taldanex.joos.model.resp.LoginResp;

import com.facebook.login.LoginResult;

import java.util.Map;

public interface LoginSimpleView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void getVersion();

    void onSubmit(Map<String, String> params, String userType);

    void onDismiss();

    void showError(int code, String message);

    void showPhoneInfo(String userPhone, String areaCode, String maskPhone);

    void onLoginSuccess(LoginResp loginResp);

    void showVerifyCode(int codeType, String key, LoginResult verifyErrorHandler);

}

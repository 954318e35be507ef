package app.view.login;

import android.content.Intent;

import com.taldanex.joos.model.resp.LoginResp;

import com.facebook.login.LoginResult;

import java.util.Map;

public interface LoginSimpleView {

    void onActivityResult(int i, int i2, Intent intent);

    void getVersion();

    void onSubmit(Map<String, String> map, String str);

    void onDismiss();

    void showError(int i, String str);

    void showPhoneInfo(String userPhone, String areaCode, String maskPhone);

    void onLoginSuccess(LoginResp loginResp);

    void showVerifyCode(int codeType, String key, LoginResult verifyErrorHandler);

}

package app.view.login;

import android.app.Activity;
import android.content.Intent;

import com.taldanex.joos.model.resp.LoginResp;

import com.facebook.login.LoginResult;

import java.util.Map;

public interface LoginFullView {

    void onActivityResult(int i, int i2, Intent intent);

    void getVersion();

    void navigateTo(Activity activity);

    void onSubmit(Map<String, String> map, String token);

    void showError(int i, String message);

    void showPhoneInfo(String phone, String areaCode, String maskPhone);

    void onLoginSuccess(LoginResp resp);

    void showVerifyCode(int codeType, String key, LoginResult handler);

}

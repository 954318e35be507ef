package app.view.login;

import android.app.Activity;
import android.content.Intent;

import com.taldanex.joos.model.resp.LoginResp;

import com.facebook.login.LoginResult;

import java.util.Map;

public interface LoginFullView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void getVersion();

    void navigateTo(Activity activity);

    void onSubmit(Map<String, String> params, String userType);

    void showError(int code, String message);

    void showPhoneInfo(String phone, String areaCode, String maskPhone);

    void onLoginSuccess(LoginResp resp);

    void showVerifyCode(int codeType, String key, LoginResult handler);

}

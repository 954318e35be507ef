package app.view.login;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public interface LoginBaseView {

    void onActivityResult(int i, int i2, Intent intent);

    void getVersion();

    void navigateTo(Activity activity);

    void onSubmit(Map<String, String> map, String str);

}

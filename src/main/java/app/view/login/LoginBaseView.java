/*
 * Declares four login-screen actions: forwarding an activity result, checking for updates,
 * starting Facebook login from an Activity, and submitting the form.
 */
package app.view.login;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public interface LoginBaseView {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void checkForUpdate();

    void startFacebookLogin(Activity activity);

    void onSubmit(Map<String, String> params, String userType);

}

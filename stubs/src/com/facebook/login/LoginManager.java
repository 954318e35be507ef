// Stand-in for the Facebook SDK's login (a sign-in service that can't be had here): a login succeeds at once
// with a fresh token for this device's user, so the app goes on to its backend with it.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String USER_ID = "fb-" + UUID.randomUUID();
    private CallbackManager callbackManager;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.loginCallback = callback;
        this.callbackManager = callbackManager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (callbackManager != null && callbackManager.loginCallback != null) {
            callbackManager.loginCallback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), USER_ID)));
        }
    }
}

package com.taldanex.joos;

import android.app.Application;

import app.net.ApiClient;

import com.my.commonlib.app.AppHolder;

/**
 * The app's Application: tracks the activities and points the API client at the backend setting.
 */
public class JoosApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.getInstance().init(this);
        ApiClient.getInstance().init(this, getString(R.string.backend_base_url));
    }
}

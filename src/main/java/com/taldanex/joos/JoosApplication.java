package com.taldanex.joos;

import android.app.Application;

import app.net.ApiClient;

import com.my.commonlib.app.AppHolder;
import com.urbanairship.Autopilot;

/**
 * The app's Application: tracks the activities and points the API client at the backend setting,
 * takes off the push autopilot.
 */
public class JoosApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHolder.getInstance().init(this);
        ApiClient.getInstance().init(this, getString(R.string.backend_base_url));
        Autopilot.automaticTakeOff(this);
    }
}

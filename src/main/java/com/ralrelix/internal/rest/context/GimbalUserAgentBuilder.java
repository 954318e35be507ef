package com.ralrelix.internal.rest.context;

import android.content.Context;
import android.os.Build;

import app.places.bootstrap.storage.PersistenceStore;
import com.ralrelix.android.util.UserAgentBuilder;

/**
 * The User-Agent of the SDK's requests: SDK version, Android version, device model and the app.
 */
public class GimbalUserAgentBuilder {
    public final Context context;
    public final PersistenceStore persistence;

    public GimbalUserAgentBuilder(Context context, PersistenceStore persistence) {
        this.context = context;
        this.persistence = persistence;
    }

    public String getUserAgent() {
        return "PlacesSDK/" + UserAgentBuilder.getGimbalSDKReleaseVersion() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ") " + context.getPackageName();
    }
}

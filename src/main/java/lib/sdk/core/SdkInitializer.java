package lib.sdk.core;

import android.app.Application;
import android.content.Context;

import gimbal.places.PlacesSdk;

/**
 * Starts the location SDK with the app's key (the splash screen calls it, on the main thread, once
 * location is granted).
 */
public final class SdkInitializer {
    public static Context context;
    public static String appKey;

    private SdkInitializer() {
    }

    public static void init(Context context, String appKey) {
        SdkInitializer.context = context.getApplicationContext();
        SdkInitializer.appKey = appKey;
        PlacesSdk.setApiKey((Application) SdkInitializer.context, appKey);
    }
}

package lib.sdk.core;

import android.content.Context;

/**
 * Hands the location SDK the app's key (the splash screen calls it once location is granted).
 * Starting the SDK through gimbal.places.PlacesSdk with this key is issue 15's; until then the key
 * is kept here.
 */
public final class SdkInitializer {
    public static Context context;
    public static String appKey;

    private SdkInitializer() {
    }

    public static void init(Context context, String appKey) {
        SdkInitializer.context = context.getApplicationContext();
        SdkInitializer.appKey = appKey;
    }
}

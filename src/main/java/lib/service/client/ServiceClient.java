package lib.service.client;

import android.content.Context;

/**
 * The location SDK's service for the app: the key it runs with, and whether the app has asked it
 * to start (the splash screen, once location is granted). The start through gimbal.places.PlacesSdk
 * is issue 15's.
 */
public class ServiceClient {
    private static ServiceClient instance;

    public final Context context;
    public String appKey;
    public boolean started;

    private ServiceClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ServiceClient getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceClient(context);
        }
        return instance;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void start() {
        started = true;
    }
}

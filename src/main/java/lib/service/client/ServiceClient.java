package lib.service.client;

import android.content.Context;

import gimbal.places.CommunicateConsentManager;
import gimbal.places.EstablishedLocationsManager;

/**
 * The location SDK's service for the app: the key it runs with, and its start (the splash screen,
 * once location is granted, after SdkInitializer has started the SDK): communications and
 * established locations are turned on, as PlacesSdk.stop() turns them off.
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
        CommunicateConsentManager.getInstance().enable();
        EstablishedLocationsManager.getInstance().enable();
        started = true;
    }
}

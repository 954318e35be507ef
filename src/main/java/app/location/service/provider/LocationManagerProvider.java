package app.location.service.provider;

import app.location.service.provider.updates.LocationManager;

/**
 * Holds the one {@link LocationManager} through which the SDK's location updates reach its
 * listeners.
 */
public class LocationManagerProvider {
    public static LocationManagerProvider instance;

    public final LocationManager locationManager = new LocationManager();

    public static synchronized LocationManagerProvider getInstance() {
        if (instance == null) {
            instance = new LocationManagerProvider();
        }
        return instance;
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }
}

/*
 * Base for location sources. Each instance owns its own config and config service. A subclass's
 * start registers for platform updates and sends each location to onLocation, which passes a
 * LocationUpdate to the shared manager looked up fresh on every call.
 */
package app.geo.engine.location.provider;

import android.content.Context;
import android.location.Location;

import app.geo.engine.location.places.PlaceDataSource;
import app.geo.engine.location.provider.config.LocationServiceConfig;
import app.location.service.provider.LocationManagerProvider;
import app.location.service.provider.updates.LocationManager;
import app.location.service.provider.updates.LocationUpdate;

/**
 * A source of the device's locations. Each location goes to the event source, the SDK's shared
 * {@link LocationManager}, whose listeners include the PlaceManager's.
 */
public abstract class LocationService {
    public final Context context;
    public final PlaceDataSource placeDataSource;
    /**
     * Starts with LocationServiceConfig's defaults, and subclasses read its intervals and distance
     * when they start.
     */
    public final LocationServiceConfig config = new LocationServiceConfig();
    public final LocationConfigService configService = new LocationConfigService();

    public LocationService(Context context, PlaceDataSource placeDataSource) {
        this.context = context;
        this.placeDataSource = placeDataSource;
    }

    public abstract void start();

    public LocationManager getEventSource() {
        return LocationManagerProvider.getInstance().getLocationManager();
    }

    public LocationServiceConfig getConfig() {
        return config;
    }

    public LocationConfigService getConfigService() {
        return configService;
    }

    public void onLocation(Location location) {
        // Only latitude, longitude and accuracy are passed on, so the fix time and other Location
        // fields are dropped; subclasses that override this call super to keep the forwarding.
        getEventSource().onLocationUpdate(new LocationUpdate(location.getLatitude(), location.getLongitude(), location.getAccuracy()));
    }
}

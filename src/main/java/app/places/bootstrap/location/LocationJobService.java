/*
 * A repeating job that reads the device's last known location. When one is found, it passes that
 * location to the location manager and then has the location sender report it to the server. After
 * each run, the next run is set 15 minutes after the last one.
 */
package app.places.bootstrap.location;

import android.location.Location;

import app.location.scheduling.BaseJob;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.broadcast.LocationManager;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.rest.client.RestTransportHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every 15 minutes, takes the device's last location and reports it to the server.
 */
public class LocationJobService extends BaseJob {
    /**
     * 15 × 60,000 = 900,000 ms.
     */
    public static final long INTERVAL_MILLIS = 15L * 60000L;
    public final ComponentProvider components;
    public final RestTransportHolder transportHolder;
    public final LocationManager locationManager;
    public final LocationProvider locationProvider;
    public final GimbalConfig gimbalConfig;
    public final PersistenceStore persistenceStore;

    public LocationJobService(ComponentProvider components, RestTransportHolder transportHolder, LocationManager locationManager,
                              LocationProvider locationProvider, GimbalConfig gimbalConfig, PersistenceStore persistenceStore) {
        super(components.jobManager, components.clock, "LOCATION_JOB");
        this.components = components;
        this.transportHolder = transportHolder;
        this.locationManager = locationManager;
        this.locationProvider = locationProvider;
        this.gimbalConfig = gimbalConfig;
        this.persistenceStore = persistenceStore;
    }

    @Override
    public void runJob(AtomicBoolean aborted) {
        Location location = locationProvider.getLastLocation();
        // With no permission or no known fix the provider returns null, and the run then does
        // nothing.
        if (location != null) {
            locationManager.onLocation(location);
            components.locationSender.send(location);
        }
    }

    @Override
    public boolean isRepeating() {
        return true;
    }

    @Override
    public long nextRunDelay() {
        // A run ending at time T gives T + 900,000.
        return getLastRunTime() + INTERVAL_MILLIS;
    }
}

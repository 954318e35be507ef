/*
 * Registers this object as the platform listener for the enabled network and GPS providers, then
 * turns each reported location into place events. Every location is first forwarded to the shared
 * manager, then compared with each stored geofence. The arrivals map remembers which places the
 * device is inside, so an event is published only when that state flips. State lives in memory
 * only and starts empty with each instance.
 */
package app.geo.engine.location.provider.legacy;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.geo.engine.location.device.DeviceStateMachine;
import app.geo.engine.location.places.PlaceDataSource;
import app.geo.engine.location.provider.LocationService;
import app.place.event.PlaceEvent;
import app.place.event.PlaceEventSource;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.support.RemoteLogger;
import app.places.bootstrap.support.SamplingProvider;
import app.places.logging.Logger;
import app.util2.ConfigProperties;

import com.qsl.faar.protocol.PlaceBubble;

import java.util.HashMap;
import java.util.Map;

/**
 * Locations from the platform's network and GPS providers ({@code android.location}), for devices
 * without Play services. Each location is checked against the places' geofences: entering one
 * publishes an arrival, leaving it a departure with the time spent.
 */
public class LegacyLocationService extends LocationService implements LocationListener {
    public static final Logger log = new Logger(LegacyLocationService.class.getName());

    public final ConfigProperties configProperties;
    public final PlaceEventSource placeEventSource;
    public final DeviceStateMachine deviceStateMachine;
    public final PersistenceStore persistenceStore;
    public final GimbalConfig gimbalConfig;
    public final RemoteLogger remoteLogger;
    public final RemoteLoggingLevelSensor loggingLevelSensor;
    public final SamplingProvider samplingProvider;
    /**
     * Arrival time by place id, for the places the device is in.
     */
    public final Map<String, Long> arrivals = new HashMap<String, Long>();

    public LegacyLocationService(Context context, ConfigProperties configProperties, PlaceEventSource placeEventSource,
                                 PlaceDataSource placeDataSource, DeviceStateMachine deviceStateMachine,
                                 PersistenceStore persistenceStore, GimbalConfig gimbalConfig, RemoteLogger remoteLogger,
                                 RemoteLoggingLevelSensor loggingLevelSensor, SamplingProvider samplingProvider) {
        super(context, placeDataSource);
        this.configProperties = configProperties;
        this.placeEventSource = placeEventSource;
        this.deviceStateMachine = deviceStateMachine;
        this.persistenceStore = persistenceStore;
        this.gimbalConfig = gimbalConfig;
        this.remoteLogger = remoteLogger;
        this.loggingLevelSensor = loggingLevelSensor;
        this.samplingProvider = samplingProvider;
    }

    @Override
    public void start() {
        // Either fine or coarse permission is enough; updates are skipped only when both are
        // missing.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            log.warn("No location permission: location updates not started");
            return;
        }
        LocationManager platform = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The interval is fixed once, from the screen state at start: with the screen off it is
        // 300000 ms. Later state changes take effect only if start runs again.
        long interval = deviceStateMachine.getState() == DeviceStateMachine.State.ACTIVE
                ? config.activeIntervalMillis : config.idleIntervalMillis;
        // Both enabled providers are registered with this same listener, so it can get fixes from
        // both; if neither is enabled, no updates come.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (platform.isProviderEnabled(provider)) {
                // Passing the main looper delivers onLocationChanged, and so the geofence checks,
                // on the main thread.
                platform.requestLocationUpdates(provider, interval, config.minDistanceMeters, this, Looper.getMainLooper());
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        onLocation(location);
    }

    @Override
    public void onLocation(Location location) {
        // The shared manager gets the location before any geofence check.
        super.onLocation(location);
        float[] distance = new float[1];
        // Geofences are read from the data source on every location, so a refresh applies from the
        // next fix.
        for (PlaceBubble bubble : placeDataSource.getPlaceBubbles()) {
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), bubble.getLatitude(),
                    bubble.getLongitude(), distance);
            // The edge counts as inside: with a 100 m radius, a distance of exactly 100 m is
            // inside.
            boolean inside = distance[0] <= bubble.getRadius();
            Long arrival;
            // Reading and updating the map under one lock makes the transition check and the
            // change a single step.
            synchronized (arrivals) {
                arrival = arrivals.get(bubble.getPlaceId());
                // Nothing changes when the device is inside and already recorded, or outside and
                // not recorded; only a transition goes past this line.
                if (inside == (arrival != null)) {
                    continue;
                }
                if (inside) {
                    // The arrival time is the fix's own timestamp, not the current clock.
                    arrivals.put(bubble.getPlaceId(), location.getTime());
                } else {
                    arrivals.remove(bubble.getPlaceId());
                }
            }
            PlaceEvent event = new PlaceEvent();
            event.placeId = bubble.getPlaceId();
            // The numeric organization id is turned into a string with String.valueOf.
            event.organizationId = String.valueOf(bubble.getOrganizationId());
            event.time = location.getTime();
            event.type = inside ? PlaceEvent.PlaceEventType.ARRIVE_EVENT : PlaceEvent.PlaceEventType.DEPART_EVENT;
            // On a departure, arrival is non-null, since the check above let only a recorded place
            // through. Arriving at fix time 1000000 and leaving at 1600000 gives a dwell of 600000
            // ms.
            event.dwellTime = inside ? null : location.getTime() - arrival;
            // Publishing happens outside the lock, so subscribers run without holding it.
            placeEventSource.publish(event);
        }
    }

    /**
     * Provider status and enable or disable changes are ignored; a provider enabled after start is
     * not registered.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

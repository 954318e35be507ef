/*
 * Asks Play services' fused provider for balanced-accuracy updates once location permission is
 * present. Each result batch is handed, one location at a time, to the base onLocation, which only
 * forwards it to the shared manager. Unlike the legacy source, this class does no geofence checks
 * and publishes no place events itself.
 */
package app.geo.engine.location.provider.modern;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import app.geo.engine.location.places.PlaceDataSource;
import app.geo.engine.location.provider.LocationService;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.support.RemoteLogger;
import app.places.bootstrap.support.SamplingProvider;
import app.places.logging.Logger;
import app.util2.ConfigProperties;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

/**
 * Locations from Play services' fused provider, used where Play services are there (API 26+).
 */
public class ModernLocationService extends LocationService {
    public static final Logger log = new Logger(ModernLocationService.class.getName());

    public final ConfigProperties configProperties;
    public final PersistenceStore persistenceStore;
    public final GimbalConfig gimbalConfig;
    public final RemoteLogger remoteLogger;
    public final RemoteLoggingLevelSensor loggingLevelSensor;
    public final SamplingProvider samplingProvider;

    public ModernLocationService(Context context, ConfigProperties configProperties, PlaceDataSource placeDataSource,
                                 PersistenceStore persistenceStore, GimbalConfig gimbalConfig, RemoteLogger remoteLogger,
                                 RemoteLoggingLevelSensor loggingLevelSensor, SamplingProvider samplingProvider) {
        super(context, placeDataSource);
        this.configProperties = configProperties;
        this.persistenceStore = persistenceStore;
        this.gimbalConfig = gimbalConfig;
        this.remoteLogger = remoteLogger;
        this.loggingLevelSensor = loggingLevelSensor;
        this.samplingProvider = samplingProvider;
    }

    @Override
    public void start() {
        // Either fine or coarse permission is enough; when both are missing start only logs a
        // warning and returns.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            log.warn("No location permission: location updates not started");
            return;
        }
        // Always uses the active interval, 60000 ms by default, whatever the device state, with
        // balanced power priority. The minimum distance, 50 m by default, keeps smaller moves from
        // producing an update.
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, config.activeIntervalMillis)
                .setMinUpdateDistanceMeters(config.minDistanceMeters).build();
        // Results are delivered on the main looper, so onLocation runs on the main thread.
        LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // One result can carry several locations; they are forwarded in the order the
                // batch lists them.
                for (Location location : result.getLocations()) {
                    onLocation(location);
                }
            }
        }, Looper.getMainLooper());
    }
}

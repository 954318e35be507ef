package app.places.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.core.places.beacons.rssi.RssiThresholds;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.sightings.PlaceSightingProcessor;
import app.places.bootstrap.sightings.PlaceVisitHandler;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.logging.LogHolder;
import app.places.proximity.core.control.BeaconScanController;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;
import app.places.proximity.core.scan.BeaconScanner;
import app.places.proximity.core.scan.SightingDispatcher;
import app.places.proximity.core.service.BeaconRegistry;
import app.sdk.places.reporting.handler.ResultHandler;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.bluetooth.BluetoothStateChangeReceiver;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.HashMap;

/**
 * The proximity manager: one per process, built by PlaceBootstrap.initializeServices, holding the
 * BLE pipeline from scan results to sightings and visits. It scans while an API key is stored and
 * the app may use the location (which BLE scan results need), and follows changes to either.
 */
public class Executor implements PersistenceImpl.PreferenceListener {
    public static final LogHolder log = new LogHolder(Executor.class.getName());
    public static Context appContext;
    public static Executor instance;

    public final RssiThresholds rssiThresholds = new RssiThresholds();
    /**
     * Where PendingIntentBluetoothScanReceiver hands the scan results: the beacon scanner.
     */
    public ResultHandler scanResponseHandler;
    public ComponentProvider components;
    public PersistenceStore persistenceStore;
    public GimbalConfig gimbalConfig;
    public ProximityPlaceRepository placeRepository;
    public BeaconRegistry beaconRegistry;
    public HashMap beaconMap;
    public BluetoothStateChangeReceiver bluetoothReceiver;
    public BeaconScanController scanController;
    public SightingProcessorImpl sightingProcessor;
    public PlaceVisitHandler visitHandler;
    public PlaceSightingProcessor placeSightingProcessor;
    public SightingDispatcher sightingDispatcher;
    public BeaconTypeDetector beaconTypeDetector;
    public BeaconScanner beaconScanner;

    public static Executor getInstance() {
        return instance;
    }

    public RssiThresholds getRssiThresholds() {
        return rssiThresholds;
    }

    @Override
    public void onPreferenceChanged(String key, String value) {
        boolean located = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (persistenceStore.getApiKey() != null && located) {
            scanController.start();
        } else {
            scanController.stop();
        }
    }
}

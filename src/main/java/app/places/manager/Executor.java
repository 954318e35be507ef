/*
 * Holds the proximity manager's single instance and its BLE pipeline's collaborators as public
 * fields that other code fills in and reads. For example, the sighting forwarder reaches
 * placeSightingProcessor through getInstance. createScanner wires a beacon scanner to the
 * dispatcher and to a PendingIntent LE scanner, and records it as the scan-response handler. It
 * reads gimbalConfig, components and appContext, so these must be set first. Each preference
 * change rechecks the API key and the fine-location permission, then starts or stops scanning
 * through the scan controller.
 */
package app.places.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.core.places.beacons.rssi.RssiThresholds;
import app.places.bootstrap.BuildConfigProvider;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.ScanMonitor;
import app.places.bootstrap.beacons.settings.BeaconSettingsStore;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.rest.session.SessionClient;
import app.places.bootstrap.sightings.SequenceProvider;
import app.places.bootstrap.sightings.VisitSampler;
import app.places.lifecycle.tracking.AppLifecycleTracker;
import app.places.proximity.core.control.ScannerControl;
import app.places.proximity.core.coordination.ProximityCoordinator;
import app.places.proximity.core.visit.TaskRunner;
import app.proximity.ble.scan.PendingIntentLeScanner;
import app.proximity.ble.scan.ScanContext;
import app.proximity.ble.scan.ScanRequestBuilder;
import app.sdk.places.state.ScanFlags;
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
    /**
     * Read by both createScanner and onPreferenceChanged, so it must be set before either runs.
     */
    public static Context appContext;
    public static Executor instance;

    /**
     * Created with the object and never replaced, so every caller of getRssiThresholds shares the
     * same thresholds.
     */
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
    public AppLifecycleTracker backgroundCallbacks;
    public ScannerControl scannerControl;
    public TaskRunner taskRunner;
    public RemoteLoggingLevelSensor remoteLoggingLevelSensor;
    public BuildConfigProvider buildConfigProvider;
    public SessionClient sessionClient;
    public SequenceProvider sequenceProvider;
    public BeaconSettingsStore beaconSettingsStore;
    public VisitSampler visitSampler;
    public ProximityCoordinator coordinator;
    public ScanMonitor scanMonitor;

    /**
     * Returns null until instance is assigned; unlike PlaceMonitor's getInstance, it never creates
     * one.
     */
    public static Executor getInstance() {
        return instance;
    }

    public RssiThresholds getRssiThresholds() {
        return rssiThresholds;
    }

    /**
     * The beacon scanner: a PendingIntent scan whose results come back through
     * PendingIntentBluetoothScanReceiver to this scanner, the scan-response handler.
     */
    public BeaconScanner createScanner(SightingDispatcher dispatcher, BeaconTypeDetector detector, RemoteLoggingLevelSensor sensor) {
        // One ScanFlags object goes to both the request builder and the LE scanner, so both read
        // the same flags.
        ScanFlags flags = new ScanFlags();
        // components must already be set, since its clock feeds both the scanner and the scan
        // context below.
        BeaconScanner scanner = new BeaconScanner(dispatcher, new ScanRequestBuilder(gimbalConfig, flags, null), components.clock);
        // The new scanner is passed in two argument positions, matching the several interfaces it
        // implements. leScanner is assigned after construction because the LE scanner needs the
        // scanner to exist first.
        scanner.leScanner = new PendingIntentLeScanner(detector, new ScanContext(null, components.clock), null, scanner, scanner,
                gimbalConfig, flags, appContext);
        // Replaces any earlier handler, so after a second call, results go only to the newest
        // scanner.
        scanResponseHandler = scanner;
        return scanner;
    }

    @Override
    public void onPreferenceChanged(String key, String value) {
        // The key and value are ignored. Permission is checked on every change, so a grant or
        // revocation takes effect at the next preference change.
        boolean located = ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Starting needs both a stored API key and the permission; losing either stops the
        // controller, which does nothing while it has no scanner.
        if (persistenceStore.getApiKey() != null && located) {
            scanController.start();
        } else {
            scanController.stop();
        }
    }
}

package app.places.manager;

import android.content.Context;

import app.core.places.beacons.rssi.RssiThresholds;
import app.places.logging.LogHolder;
import app.sdk.places.reporting.handler.ResultHandler;

/**
 * The proximity manager: one per process, built by PlaceBootstrap.initializeServices, holding the
 * BLE pipeline from scan results to sightings and visits.
 */
public class Executor {
    public static final LogHolder log = new LogHolder(Executor.class.getName());
    public static Context appContext;
    public static Executor instance;

    public final RssiThresholds rssiThresholds = new RssiThresholds();
    /**
     * Where PendingIntentBluetoothScanReceiver hands the scan results: the beacon scanner.
     */
    public ResultHandler scanResponseHandler;

    public static Executor getInstance() {
        return instance;
    }

    public RssiThresholds getRssiThresholds() {
        return rssiThresholds;
    }
}

/*
 * Abstract base for ways of running a BLE scan. Subclasses implement start and stop against
 * Android's BluetoothLeScanner and share the collaborators held here: the type detector, scan
 * context, marker, result handler, listener, configuration and iBeacon flags. onScanStartFailed
 * passes a failed start on to the scan listener.
 */
package app.proximity.ble.scan;

import android.bluetooth.le.BluetoothLeScanner;

import app.places.bootstrap.storage.GimbalConfig;
import app.sdk.places.reporting.handler.ResultHandler;
import app.sdk.places.state.ScanFlags;
import app.sdk.places.state.ScanListener;
import sighting.processing.Marker;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

/**
 * A way of running a BLE scan; its results go to the result handler.
 */
public abstract class BaseLeScanner {
    public final BeaconTypeDetector beaconTypeDetector;
    public final ScanContext scanContext;
    public final Marker marker;
    public final ResultHandler resultHandler;
    public final ScanListener scanListener;
    public final GimbalConfig config;
    public final ScanFlags scanFlags;

    public BaseLeScanner(BeaconTypeDetector beaconTypeDetector, ScanContext scanContext, Marker marker, ResultHandler resultHandler, ScanListener scanListener, GimbalConfig config, ScanFlags scanFlags) {
        this.beaconTypeDetector = beaconTypeDetector;
        this.scanContext = scanContext;
        this.marker = marker;
        this.resultHandler = resultHandler;
        this.scanListener = scanListener;
        this.config = config;
        this.scanFlags = scanFlags;
    }

    /**
     * The platform scanner is passed into each call rather than held, so the caller supplies the
     * scanner for every start and stop.
     */
    public abstract void start(BluetoothLeScanner bluetoothLeScanner, ScanRequest scanRequest);

    public abstract void stop(BluetoothLeScanner bluetoothLeScanner);

    public void onScanStartFailed() {
        scanListener.onScanStartFailed();
    }
}

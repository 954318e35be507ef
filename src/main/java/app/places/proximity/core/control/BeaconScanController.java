package app.places.proximity.core.control;

import android.bluetooth.BluetoothAdapter;

import app.places.proximity.core.scan.BeaconScanner;
import app.places.proximity.core.service.BeaconRegistry;
import app.proximity.ble.scan.ScanListener;

import java.util.HashMap;

/**
 * Starts and stops the beacon scanner, and follows the Bluetooth state: scanning stops when
 * Bluetooth goes off and starts again when it comes on.
 */
public class BeaconScanController implements ScanListener {
    public final BeaconRegistry beaconRegistry;
    public final HashMap beaconMap;
    public BeaconScanner scanner;

    public BeaconScanController(BeaconRegistry beaconRegistry, HashMap beaconMap) {
        this.beaconRegistry = beaconRegistry;
        this.beaconMap = beaconMap;
    }

    public void start() {
        if (scanner != null) {
            scanner.start();
        }
    }

    public void stop() {
        if (scanner != null) {
            scanner.stop();
        }
    }

    @Override
    public void onStateChange(int state) {
        if (state == BluetoothAdapter.STATE_ON) {
            start();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            stop();
        }
    }
}

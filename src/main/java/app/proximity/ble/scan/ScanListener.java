package app.proximity.ble.scan;

/**
 * Hears the Bluetooth adapter's state changes (BluetoothAdapter.STATE_*).
 */
public interface ScanListener {
    void onStateChange(int state);
}

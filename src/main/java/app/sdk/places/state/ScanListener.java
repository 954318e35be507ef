package app.sdk.places.state;

/**
 * Hears that a BLE scan could not be started.
 */
public interface ScanListener {
    void onScanStartFailed();
}

package app.sdk.places.reporting.handler;

import android.bluetooth.le.ScanResult;

import java.util.List;

/**
 * Takes the results of a BLE scan as Android delivers them, or hears that the scan failed.
 */
public interface ResultHandler {
    void onScanResults(List<ScanResult> results);

    void onScanFailed();
}

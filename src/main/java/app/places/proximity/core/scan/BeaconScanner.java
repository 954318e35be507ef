/*
 * Keeps scan state in two flags, scanning and foreground, guarded by the object's lock. start and
 * stop toggle scanning and drive the LE scanner. The lifecycle callbacks flip foreground and
 * restart a running scan, so the request is built for the new mode. Scan failures clear scanning
 * so that a later start can try again. onScanResults builds one sighting per new, parseable
 * record, stamps it with the clock's time, and hands it to the dispatcher.
 */
package app.places.proximity.core.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import app.places.lifecycle.tracking.AppLifecycleTracker;
import app.places.logging.Logger;
import app.proximity.ble.scan.AdvertisementData;
import app.proximity.ble.scan.BaseLeScanner;
import app.proximity.ble.scan.DuplicateScanFilter;
import app.proximity.ble.scan.Hex;
import app.proximity.ble.scan.ScanRequestBuilder;
import app.proximity.ble.scan.Scanner;
import app.sdk.places.reporting.handler.ResultHandler;
import app.sdk.places.state.ScanListener;
import gimbal.error.ProximityException;
import sdk.base.common.time.TimeSource;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

import java.util.Date;
import java.util.List;

/**
 * Runs the BLE scan and turns its results into sightings: duplicates are dropped, the advertisement
 * is parsed, and each beacon's sighting goes to the dispatcher. A beacon is known by its
 * manufacturer payload in hex.
 */
public class BeaconScanner implements Scanner, ResultHandler, ScanListener, AppLifecycleTracker.Listener {
    public static final Logger log = new Logger(BeaconScanner.class.getName());
    public final SightingDispatcher dispatcher;
    public final ScanRequestBuilder requestBuilder;
    public final TimeSource clock;
    public final DuplicateScanFilter duplicateFilter = new DuplicateScanFilter();
    public BaseLeScanner leScanner;
    public boolean foreground;
    public boolean scanning;

    public BeaconScanner(SightingDispatcher dispatcher, ScanRequestBuilder requestBuilder, TimeSource clock) {
        this.dispatcher = dispatcher;
        this.requestBuilder = requestBuilder;
        this.clock = clock;
    }

    @Override
    public boolean canStart() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // leScanner must have been assigned, as createScanner does after construction, and
        // Bluetooth must be present and on; otherwise start does nothing.
        return leScanner != null && adapter != null && adapter.isEnabled();
    }

    @Override
    public synchronized void start() {
        if (!scanning && canStart()) {
            // Setting the flag before the LE scanner starts means that a failure reported through
            // onScanStartFailed, even during this call, is not overwritten afterward.
            scanning = true;
            leScanner.start(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner(), requestBuilder.buildScanRequest(foreground));
        }
    }

    @Override
    public synchronized void stop() {
        if (scanning) {
            // The flag is cleared even when Bluetooth is off and the LE scanner is not told to
            // stop, so a later start is allowed once Bluetooth returns.
            scanning = false;
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                leScanner.stop(adapter.getBluetoothLeScanner());
            }
        }
    }

    /**
     * A running scan starts again in the foreground's or the background's mode.
     */
    @Override
    public synchronized void onForeground() {
        foreground = true;
        if (scanning) {
            stop();
            start();
        }
    }

    @Override
    public synchronized void onBackground() {
        foreground = false;
        if (scanning) {
            stop();
            start();
        }
    }

    @Override
    public synchronized void onScanStartFailed() {
        // Only the flag is cleared; the LE scanner is not called.
        scanning = false;
    }

    @Override
    public void onScanFailed() {
        log.warn("BLE scan failed", new Object[0]);
        onScanStartFailed();
    }

    @Override
    public void onScanResults(List<ScanResult> results) {
        // A null list is ignored; an empty one simply skips the loop.
        if (results == null) {
            return;
        }
        for (ScanResult result : results) {
            ScanRecord record = result.getScanRecord();
            // A result is skipped when it has no scan record, or when duplicateFilter.accept
            // returns true for it. The record check runs first, so the filter never sees results
            // without a record.
            if (record == null || duplicateFilter.accept(result)) {
                continue;
            }
            AdvertisementData advertisement;
            try {
                advertisement = new AdvertisementData(record.getBytes());
            } catch (ProximityException e) {
                // An advertisement that fails to parse is dropped without logging, and the loop
                // moves on to the next result.
                continue;
            }
            String payload = Hex.bytesToHex(advertisement.manufacturerData.payload);
            Sighting sighting = new Sighting();
            sighting.setPayload(payload);
            sighting.setServiceId(Hex.bytesToHex(advertisement.serviceId));
            sighting.setRssi(result.getRssi());
            // The date comes from the injected clock, not from the scan result.
            sighting.setDate(new Date(clock.now()));
            TransmitterInternal transmitter = new TransmitterInternal();
            // The transmitter carries the same hex payload as its name, so the dispatcher receives
            // the beacon's identity in both objects.
            transmitter.setName(payload);
            dispatcher.dispatch(sighting, transmitter);
        }
    }
}

/*
 * Checks that BeaconScanController starts and stops BLE scanning in step with Bluetooth state
 * broadcasts, its own start and stop, and the Executor's preference listener. The real
 * BaseLeScanner is swapped for one that records each start with its scan mode and each stop, and
 * the tests compare those records.
 */
package com.ralrelix.proximity.core.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.manager.Executor;
import app.places.proximity.core.control.BeaconScanController;
import app.places.proximity.core.scan.BeaconScanner;
import app.places.proximity.core.service.BeaconRegistry;
import app.proximity.ble.scan.BaseLeScanner;
import app.proximity.ble.scan.ScanRequest;
import app.proximity.ble.scan.ScanRequestBuilder;
import app.sdk.places.state.ScanFlags;
import app.util2.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BluetoothStateScanTest {
    List<String> calls = new ArrayList<>();
    Context app = RuntimeEnvironment.getApplication();

    /**
     * Sets the adapter state and sends the state-change broadcast the receiver listens for. It
     * then runs the main looper, so the broadcast is delivered before returning.
     */
    void bluetooth(boolean on) {
        if (on) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else {
            BluetoothAdapter.getDefaultAdapter().disable();
        }
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
    }

    PersistenceStore store = new PersistenceStore(app);
    BeaconScanner scanner = new BeaconScanner(null, new ScanRequestBuilder(
            new GimbalConfig(store.preferences), new ScanFlags(), null), new SystemClock());
    BeaconScanController controller = new BeaconScanController(new BeaconRegistry(), new HashMap());
    {
        // This instance block runs after the field initializers above it, so the scanner and
        // controller exist when it links them.
        scanner.leScanner = new BaseLeScanner(null, null, null, scanner, scanner, null, null) {
            public void start(BluetoothLeScanner le, ScanRequest request) { calls.add("start " + request.settings.getScanMode()); }
            public void stop(BluetoothLeScanner le) { calls.add("stop"); }
        };
        controller.scanner = scanner;
    }

    @Test
    public void theScannerRunsWhileBluetoothIsOn() {
        BluetoothStateChangeReceiver receiver = new BluetoothStateChangeReceiver(store, app);
        receiver.stateListeners.register(controller);
        receiver.start();

        // Trace: the first on starts at mode 0, and the repeated on adds nothing. After foreground
        // is set, stop and start give mode 1. The off broadcast adds no call, and the next on
        // starts again at mode 1.
        bluetooth(true);
        bluetooth(true);
        scanner.foreground = true;
        controller.stop();
        controller.start();
        bluetooth(false);
        bluetooth(true);
        assertEquals(List.of("start 0", "stop", "start 1", "start 1"), calls);
    }

    @Test
    public void theProximityManagerScansWithAnApiKeyAndTheLocationPermission() {
        BluetoothAdapter.getDefaultAdapter().enable();
        Executor.appContext = app;
        Executor executor = new Executor();
        executor.persistenceStore = store;
        executor.scanController = controller;
        // The executor is told of changes to the API key and location permission keys.
        store.preferences.registerListener(executor, new String[]{"Api_Key", "Location_Permission"});
        // Trace: the key alone starts nothing. Once fine location is granted and the permission
        // flag is stored, scanning starts at mode 0, and clearing the key stops it.
        store.preferences.putString("Api_Key", "key");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        store.preferences.putString("Location_Permission", "true");
        store.preferences.putString("Api_Key", null);
        assertEquals(List.of("start 0", "stop"), calls);
    }
}

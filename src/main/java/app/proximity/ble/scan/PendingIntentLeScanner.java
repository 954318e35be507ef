/*
 * Runs BLE scans whose results Android delivers through a PendingIntent instead of a callback
 * object. The intent comes from PendingIntentBluetoothScanReceiver, so results reach that receiver
 * even when no callback is held. The shared scanning logic stays in BaseLeScanner, and this class
 * only starts and stops the platform scan.
 */
package app.proximity.ble.scan;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.places.logging.Logger;
import app.places.bootstrap.storage.GimbalConfig;
import app.sdk.places.reporting.handler.ResultHandler;
import app.sdk.places.state.ScanFlags;
import app.sdk.places.state.ScanListener;
import sighting.processing.Marker;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.bluetooth.PendingIntentBluetoothScanReceiver;

@RequiresApi(api = Build.VERSION_CODES.O)
public class PendingIntentLeScanner extends BaseLeScanner {
    public static final Logger LOG = new Logger(PendingIntentLeScanner.class.getName());
    public final PendingIntent pendingIntent;

    public PendingIntentLeScanner(BeaconTypeDetector beaconTypeDetector, ScanContext scanContext, Marker marker, ResultHandler resultHandler, ScanListener scanListener, GimbalConfig config, ScanFlags scanFlags, Context context) {
        super(beaconTypeDetector, scanContext, marker, resultHandler, scanListener, config, scanFlags);
        // Built once and kept, because stop has to pass the same intent that start registered.
        this.pendingIntent = PendingIntentBluetoothScanReceiver.getPendingIntent(context);
    }

    @Override
    public void stop(BluetoothLeScanner bluetoothLeScanner) {
        bluetoothLeScanner.stopScan(this.pendingIntent);
    }

    @Override
    public void start(BluetoothLeScanner bluetoothLeScanner, ScanRequest scanRequest) {
        // The PendingIntent form of startScan returns 0 on success and an error code otherwise;
        // any nonzero code goes to onScanStartFailed.
        if (bluetoothLeScanner.startScan(scanRequest.filters, scanRequest.settings, this.pendingIntent) != 0) {
            onScanStartFailed();
        }
    }
}

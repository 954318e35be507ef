package com.ralrelix.proximity.core.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.places.bootstrap.PlaceBootstrap;
import app.places.logging.Logger;
import app.places.manager.Executor;

import java.util.ArrayList;

/**
 * A {@link BroadcastReceiver} to handle {@link android.bluetooth.le.ScanResult}s
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class PendingIntentBluetoothScanReceiver extends BroadcastReceiver {
    public static final Logger log = new Logger(PendingIntentBluetoothScanReceiver.class.getName());
    /**
     * Gets the {@link PendingIntent} that delivers Bluetooth scan results to this receiver
     * @param context the {@link Context}
     * @return a {@link PendingIntent}
     */
    public static PendingIntent getPendingIntent(@NonNull final Context context) {
        // An explicit intent, so only this receiver class gets the results.
        final Intent scanInputIntent = new Intent(context, PendingIntentBluetoothScanReceiver.class);

        // The fixed request code with FLAG_UPDATE_CURRENT returns the same PendingIntent on every
        // call, updating it instead of creating another. It is mutable (API 31 and up ask for one
        // or the other), so the system can add the scan results to it.
        final PendingIntent intent = PendingIntent.getBroadcast(context,
                BUILDER_INTENT_REQUEST_CODE,
                scanInputIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        return intent;
    }

    private static final int BUILDER_INTENT_REQUEST_CODE = -237_452_102;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Make sure the SDK is initialized before handling the scan results.
        PlaceBootstrap.initializeServices(context.getApplicationContext());

        // A missing error code defaults to 0 and is treated as success.
        int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0);
        ArrayList<ScanResult> scanResults = null;

        if(errorCode != 0) {
            Executor.getInstance().scanResponseHandler.onScanFailed();
        } else {
            // The result list extra may be absent, in which case the handler receives null.
            scanResults = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
            Executor.getInstance().scanResponseHandler.onScanResults(scanResults);
        }
    }
}

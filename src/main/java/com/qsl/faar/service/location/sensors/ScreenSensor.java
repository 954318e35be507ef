/*
 * Tracks whether the screen is on. start reads the current state from the power service and
 * registers for screen on/off broadcasts; onReceive then updates the flag that isScreenOn reads.
 */
package com.qsl.faar.service.location.sensors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.storage.PersistenceStore;

/**
 * Whether the screen is on, followed from the system's screen on/off broadcasts once started.
 */
public class ScreenSensor extends BroadcastReceiver {
    public final Context context;
    public final PersistenceStore persistenceStore;
    public final RemoteLoggingLevelSensor loggingLevelSensor;
    /**
     * volatile because onReceive writes it on the thread the receiver runs on, while callers may
     * read it from other threads.
     */
    public volatile boolean screenOn;

    public ScreenSensor(Context context, PersistenceStore persistenceStore, RemoteLoggingLevelSensor loggingLevelSensor) {
        this.context = context;
        this.persistenceStore = persistenceStore;
        this.loggingLevelSensor = loggingLevelSensor;
    }

    public void start() {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Without a power service, the screen is taken as on.
        screenOn = power == null || power.isInteractive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(this, filter);
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than SCREEN_ON reads as off; the filter only lets ON and OFF through.
        screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
    }
}

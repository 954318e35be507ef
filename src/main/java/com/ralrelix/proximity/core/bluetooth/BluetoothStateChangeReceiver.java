/*
 * Broadcast receiver that takes the new adapter state from each Bluetooth state broadcast and
 * passes it to every listener in stateListeners. Broadcasts arrive only after start() has
 * registered it on the stored context for BluetoothAdapter.ACTION_STATE_CHANGED.
 */
package com.ralrelix.proximity.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.places.bootstrap.storage.PersistenceStore;
import app.proximity.ble.scan.ScanListener;
import sdk.base.core.listener.ListenerRegistry;

/**
 * Hears the Bluetooth adapter being turned on and off, and tells its state listeners.
 */
public class BluetoothStateChangeReceiver extends BroadcastReceiver {
    public final PersistenceStore persistenceStore;
    public final Context context;
    /**
     * Callers add listeners here directly; this class only iterates the registry, once per
     * broadcast.
     */
    public final ListenerRegistry<ScanListener> stateListeners = new ListenerRegistry<ScanListener>();

    public BluetoothStateChangeReceiver(PersistenceStore persistenceStore, Context context) {
        this.persistenceStore = persistenceStore;
        this.context = context;
    }

    public void start() {
        // Registers on the context given to the constructor, not on the one later passed to
        // onReceive.
        context.registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without EXTRA_STATE yields BluetoothAdapter.ERROR, which is still passed on,
        // so listeners must accept it alongside the normal STATE_* values.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        for (ScanListener listener : stateListeners) {
            listener.onStateChange(state);
        }
    }
}

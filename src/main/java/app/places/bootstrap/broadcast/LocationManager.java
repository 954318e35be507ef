/*
 * Keeps the most recent location handed to onLocation() together with the clock time it arrived.
 * It also holds the sync job, the clock and the senders for other code to use.
 */
package app.places.bootstrap.broadcast;

import android.location.Location;

import app.location.scheduling.BaseJob;
import app.places.bootstrap.storage.PersistenceStore;
import sdk.base.common.time.TimeSource;

/**
 * Keeps the last location the location job took, with its time.
 */
public class LocationManager {
    public final PersistenceStore persistenceStore;
    public final BaseJob syncJob;
    public final TimeSource clock;
    public final BroadcastSender broadcastSender;
    public final ServiceSender serviceSender;
    public final IntentFactory intentFactory;
    /**
     * Null until the first onLocation() call.
     */
    public Location lastLocation;
    /**
     * The local clock time of receipt, which may differ from any time carried by the fix; it stays
     * 0 until the first location.
     */
    public long lastLocationTime;

    public LocationManager(PersistenceStore persistenceStore, BaseJob syncJob, TimeSource clock, BroadcastSender broadcastSender,
                           ServiceSender serviceSender, IntentFactory intentFactory) {
        this.persistenceStore = persistenceStore;
        this.syncJob = syncJob;
        this.clock = clock;
        this.broadcastSender = broadcastSender;
        this.serviceSender = serviceSender;
        this.intentFactory = intentFactory;
    }

    public void onLocation(Location location) {
        lastLocation = location;
        // Taken from the injected clock, so tests can control it.
        lastLocationTime = clock.now();
    }
}

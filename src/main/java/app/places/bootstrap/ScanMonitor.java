/*
 * Holds the beacon scan controller, the clock and the SDK's stores, and records when monitoring
 * started. start() takes the clock time.
 */
package app.places.bootstrap;

import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.proximity.core.control.BeaconScanController;
import sdk.base.common.time.TimeSource;

/**
 * Watches the proximity manager's scanning from its start.
 */
public class ScanMonitor {
    public final BeaconScanController scanController;
    public final TimeSource clock;
    public final PersistenceStore persistenceStore;
    public final GimbalConfig gimbalConfig;
    /**
     * Stays 0 until start() is called.
     */
    public long startedAt;

    public ScanMonitor(BeaconScanController scanController, TimeSource clock, PersistenceStore persistenceStore, GimbalConfig gimbalConfig) {
        this.scanController = scanController;
        this.clock = clock;
        this.persistenceStore = persistenceStore;
        this.gimbalConfig = gimbalConfig;
    }

    public void start() {
        // Each call overwrites the time, so a second start() restarts the count.
        startedAt = clock.now();
    }
}

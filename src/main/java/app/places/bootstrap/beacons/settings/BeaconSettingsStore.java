/*
 * Groups the sampling provider, the persisted settings and the configuration into one object that
 * is passed to the proximity manager.
 */
package app.places.bootstrap.beacons.settings;

import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.support.SamplingProvider;

/**
 * The beacon settings of the proximity manager: the SDK's settings and configuration.
 */
public class BeaconSettingsStore {
    public final SamplingProvider samplingProvider;
    public final PersistenceStore persistenceStore;
    public final GimbalConfig gimbalConfig;

    /**
     * Stores the references as given; nothing is read or checked here.
     */
    public BeaconSettingsStore(SamplingProvider samplingProvider, PersistenceStore persistenceStore, GimbalConfig gimbalConfig) {
        this.samplingProvider = samplingProvider;
        this.persistenceStore = persistenceStore;
        this.gimbalConfig = gimbalConfig;
    }
}

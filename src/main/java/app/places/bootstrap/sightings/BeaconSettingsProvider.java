package app.places.bootstrap.sightings;

import app.places.bootstrap.storage.GimbalConfig;

/**
 * Read from the SDK's configuration for the visits.
 */
public class BeaconSettingsProvider {
    public final GimbalConfig gimbalConfig;

    public BeaconSettingsProvider(GimbalConfig gimbalConfig) {
        this.gimbalConfig = gimbalConfig;
    }
}

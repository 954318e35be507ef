package app.places.bootstrap.sightings;

import app.places.bootstrap.storage.GimbalConfig;

/**
 * Read from the SDK's configuration for the visits.
 */
public class SequenceProvider {
    public final GimbalConfig gimbalConfig;

    public SequenceProvider(GimbalConfig gimbalConfig) {
        this.gimbalConfig = gimbalConfig;
    }
}

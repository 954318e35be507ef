package app.places.proximity.core.control;

import app.places.bootstrap.storage.GimbalConfig;
import sdk.base.common.time.TimeSource;

/**
 * The beacon filter the scanner control and the sighting task runner share.
 */
public class BeaconFilter {
    public final TimeSource clock;
    public final GimbalConfig gimbalConfig;

    public BeaconFilter(TimeSource clock, GimbalConfig gimbalConfig) {
        this.clock = clock;
        this.gimbalConfig = gimbalConfig;
    }
}

/*
 * Holds the configuration, clock and filter used for sampling visits. The constructor only stores
 * them and starts nothing.
 */
package app.places.bootstrap.sightings;

import app.places.bootstrap.storage.GimbalConfig;
import sdk.base.common.time.TimeSource;

/**
 * Samples the visits by the SDK's configuration, through its filter.
 */
public class VisitSampler {
    public final GimbalConfig gimbalConfig;
    public final TimeSource clock;
    public final VisitFilter visitFilter;

    public VisitSampler(GimbalConfig gimbalConfig, TimeSource clock, VisitFilter visitFilter) {
        this.gimbalConfig = gimbalConfig;
        this.clock = clock;
        this.visitFilter = visitFilter;
    }
}

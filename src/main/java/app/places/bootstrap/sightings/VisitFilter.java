package app.places.bootstrap.sightings;

import sdk.base.common.time.TimeSource;

/**
 * The visit sampler's filter, on the SDK's clock.
 */
public class VisitFilter {
    public final TimeSource clock;

    public VisitFilter(TimeSource clock) {
        this.clock = clock;
    }
}

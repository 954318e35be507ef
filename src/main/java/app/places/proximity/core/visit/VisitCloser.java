/*
 * A repeating scheduled job that asks the place sighting processor to close visits, passing the
 * clock's current time. The scheduler runs it again because isRepeating returns true, and it takes
 * the next time from nextRunDelay.
 */
package app.places.proximity.core.visit;

import app.location.scheduling.BaseJob;
import app.places.bootstrap.sightings.PlaceSightingProcessor;
import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every 10 seconds, ends the visits whose beacon is gone.
 */
public class VisitCloser extends BaseJob {
    public static final long INTERVAL_MILLIS = 10000L;
    public final PlaceSightingProcessor processor;

    public VisitCloser(Scheduler scheduler, TimeSource clock, PlaceSightingProcessor processor, String name) {
        super(scheduler, clock, name);
        this.processor = processor;
    }

    @Override
    public void runJob(AtomicBoolean aborted) {
        processor.closeVisits(clock.now());
    }

    @Override
    public boolean isRepeating() {
        return true;
    }

    @Override
    public long nextRunDelay() {
        // Adds the interval to the last run time, so a last run at 50000 gives 60000.
        return getLastRunTime() + INTERVAL_MILLIS;
    }
}

/*
 * Wraps the time zone check as a named, persistent scheduled task, so each run makes one call to
 * the updater's sync and the base task class handles scheduling.
 */
package app.timezone;

import app.location.scheduling.BackoffTask;
import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;
import app.places.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class TimeZoneChangeJob extends BackoffTask {
    public static final Logger LOG = new Logger(TimeZoneChangeJob.class.getName());
    public TimeZoneUpdater updater;

    public TimeZoneChangeJob(Scheduler scheduler, TimeSource clock, TimeZoneUpdater updater) {
        super(scheduler, clock, null);
        this.updater = updater;
    }

    @Override
    public String getJobName() {
        return "TimeZoneChangeJob";
    }

    @Override
    public void runJob(AtomicBoolean cancelFlag) {
        // The cancel flag is not consulted here, so a started sync runs to its end.
        updater.syncTimeZone();
    }

    @Override
    public boolean isPersistent() {
        return true;
    }
}

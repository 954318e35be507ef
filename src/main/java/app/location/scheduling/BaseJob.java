package app.location.scheduling;

import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A job the job manager ({@link BluetoothScanner}) runs when it is due. A subclass overrides
 * either {@link #execute} / {@link #isRepeating} / {@link #nextRunDelay} / {@link #timeoutMillis}
 * or {@link #runJob} / {@link #getJobName} / {@link #isPersistent}; {@code execute} runs
 * {@code runJob}. A job that throws has failed and is retried later.
 */
public abstract class BaseJob {
    public final Scheduler owner;
    public final TimeSource clock;
    public final String name;
    public long lastRunTime;

    public BaseJob(Scheduler scheduler, TimeSource clock, String name) {
        this.owner = scheduler;
        this.clock = clock;
        this.name = name;
    }

    public void execute(AtomicBoolean aborted) throws Exception {
        runJob(aborted);
    }

    public void runJob(AtomicBoolean aborted) throws Exception {
    }

    public String getJobName() {
        return name;
    }

    public boolean isPersistent() {
        return false;
    }

    public boolean isRepeating() {
        return false;
    }

    /**
     * The time of the next run of a repeating job.
     */
    public long nextRunDelay() {
        return getLastRunTime();
    }

    public long timeoutMillis() {
        return 30000L;
    }

    public long getMaxJitter() {
        return 0L;
    }

    public long getMaxDelay() {
        return Long.MAX_VALUE / 2;
    }

    /**
     * When the job is next due.
     */
    public long getNextTime() {
        return nextRunDelay();
    }

    public long getLastRunTime() {
        return lastRunTime;
    }

    public void setLastRunTime(long lastRunTime) {
        this.lastRunTime = lastRunTime;
    }

    /**
     * Tells the job manager that the job's next time may have changed.
     */
    public void reschedule() {
        owner.schedule(this);
    }
}

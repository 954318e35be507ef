package app.places.common.scheduling;

import app.location.scheduling.BaseJob;

/**
 * Runs the SDK's jobs ({@link BaseJob}) when they are due; the job manager
 * ({@link app.location.scheduling.BluetoothScanner}) implements it.
 */
public interface Scheduler {
    /**
     * Adds the job, or plans again when it is already there.
     */
    void schedule(BaseJob job);
}

/*
 * Scheduling operations for location jobs: schedule at a time, cancel, stop, recover and register
 * the BluetoothScanner.
 */
package app.location.scheduling;

public interface JobController
{
    public abstract void cancelScheduled();

    public abstract void onRecover();

    public abstract void stopJob();

    public abstract void scheduleAt(long when, String description);

    public abstract void setListener(BluetoothScanner listener);
}

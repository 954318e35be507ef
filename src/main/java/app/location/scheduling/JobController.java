package app.location.scheduling;

public interface JobController
{
    public abstract void cancelScheduled();

    public abstract void onRecover();

    public abstract void stopJob();

    public abstract void scheduleAt(long l, String s);

    public abstract void setListener(BluetoothScanner bluetoothscanner);
}

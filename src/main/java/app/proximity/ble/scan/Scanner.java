package app.proximity.ble.scan;

/**
 * A BLE scanner that can be started and stopped.
 */
public interface Scanner {
    boolean canStart();

    void start();

    void stop();
}

package app.location.service.provider.updates;

/**
 * Told each new location of the device.
 */
public interface LocationUpdateListener {
    void onLocationUpdate(LocationUpdate update);
}

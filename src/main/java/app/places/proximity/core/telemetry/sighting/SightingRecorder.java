package app.places.proximity.core.telemetry.sighting;

import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.support.RemoteLogger;

/**
 * The recorder of the proximity manager's sightings for the server's log, one per process.
 */
public class SightingRecorder {
    public static SightingRecorder instance;
    public final RemoteLoggingLevelSensor sensor;
    public final RemoteLogger remoteLogger;

    public SightingRecorder(RemoteLoggingLevelSensor sensor, RemoteLogger remoteLogger) {
        this.sensor = sensor;
        this.remoteLogger = remoteLogger;
    }
}

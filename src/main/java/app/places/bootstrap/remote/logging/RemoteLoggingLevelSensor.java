package app.places.bootstrap.remote.logging;

/**
 * The logging level the server asks of the SDK's services, handed to them at start.
 */
public class RemoteLoggingLevelSensor {
}

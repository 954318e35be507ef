package app.places.bootstrap.support;

/**
 * Where the SDK's services send what they log for the server, handed to them at start.
 */
public class RemoteLogger {
}

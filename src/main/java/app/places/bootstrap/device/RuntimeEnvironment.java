package app.places.bootstrap.device;

/**
 * Facts about the runtime the SDK runs in, handed to the client state reporter.
 */
public class RuntimeEnvironment {
}

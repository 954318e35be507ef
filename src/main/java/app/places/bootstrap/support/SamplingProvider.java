package app.places.bootstrap.support;

/**
 * The sampling switches of the SDK's services, handed to them at start.
 */
public class SamplingProvider {
}

package app.places.bootstrap.device;

/**
 * Facts about the device, handed to the client state reporter.
 */
public class DeviceHelper {
}

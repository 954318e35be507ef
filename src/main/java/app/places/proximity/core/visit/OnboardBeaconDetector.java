package app.places.proximity.core.visit;

/**
 * The detector of the device's own beacon the scanner control and the sighting task runner share.
 */
public class OnboardBeaconDetector {
}

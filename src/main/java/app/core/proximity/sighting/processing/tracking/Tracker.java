package app.core.proximity.sighting.processing.tracking;

/**
 * Follows the beacons a sighting processor sees.
 */
public interface Tracker {
}

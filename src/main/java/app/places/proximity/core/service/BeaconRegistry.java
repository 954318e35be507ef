package app.places.proximity.core.service;

/**
 * The beacon registry the scan controller is built with.
 */
public class BeaconRegistry {
}

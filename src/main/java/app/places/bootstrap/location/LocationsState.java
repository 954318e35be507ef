package app.places.bootstrap.location;

/**
 * The state of the SDK's location features, handed to the communicate manager.
 */
public class LocationsState {
}

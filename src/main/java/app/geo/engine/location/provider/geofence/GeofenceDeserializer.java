package app.geo.engine.location.provider.geofence;

/**
 * Reads the geofences of the places, handed to the place repository.
 */
public class GeofenceDeserializer {
}

package app.location.service.provider.updates;

/**
 * A location fix: latitude and longitude in degrees, accuracy in metres.
 */
public class LocationUpdate {
    public double latitude;
    public double longitude;
    public float accuracy;

    public LocationUpdate(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }
}

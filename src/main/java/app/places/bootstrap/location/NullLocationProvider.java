package app.places.bootstrap.location;

import android.location.Location;

/**
 * The location provider where Play services are missing: no location.
 */
public class NullLocationProvider extends LocationProvider {
    public NullLocationProvider() {
        super(null, null);
    }

    @Override
    public Location getLastLocation() {
        return null;
    }
}

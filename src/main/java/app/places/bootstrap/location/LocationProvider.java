/*
 * Gives the GPS provider's last known location, but only when the app holds the fine location
 * permission. It returns null otherwise, and the platform can return null too when it has no fix.
 */
package app.places.bootstrap.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import app.places.bootstrap.storage.PersistenceStore;

/**
 * The device's last known location, when the app may read it.
 */
public class LocationProvider {
    public final Context context;
    public final PersistenceStore persistenceStore;

    public LocationProvider(Context context, PersistenceStore persistenceStore) {
        this.context = context;
        this.persistenceStore = persistenceStore;
    }

    public Location getLastLocation() {
        // Without the permission the platform call would fail, so the method returns null first.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is asked; a fix from another provider is not returned here.
        return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }
}

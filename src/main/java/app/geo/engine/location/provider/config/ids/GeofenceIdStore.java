package app.geo.engine.location.provider.config.ids;

import android.content.SharedPreferences;

/**
 * The ids of the geofences the SDK asked the platform to watch, in their own preferences file.
 */
public class GeofenceIdStore {
    public final SharedPreferences preferences;

    public GeofenceIdStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}

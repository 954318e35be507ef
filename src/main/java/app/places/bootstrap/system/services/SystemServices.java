/*
 * Looks up the location and notification managers from one stored application context on each
 * call, caching neither.
 */
package app.places.bootstrap.system.services;

import android.app.NotificationManager;
import android.content.Context;
import android.location.LocationManager;

/**
 * The platform's services the SDK uses.
 */
public class SystemServices {
    public final Context context;

    public SystemServices(Context context) {
        // Storing the application context, not the caller's, keeps an activity passed in from
        // being held as long as this object lives.
        this.context = context.getApplicationContext();
    }

    public LocationManager getLocationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

package app.places.bootstrap.platform;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services can be used on this device.
 */
public class GooglePlayChecker {
    public final Context context;

    public GooglePlayChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAvailable() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (RuntimeException e) {
            // the check itself fails where the services or their manifest entry are missing
            return false;
        }
    }
}

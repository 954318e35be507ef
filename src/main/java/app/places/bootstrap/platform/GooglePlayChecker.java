/*
 * Tells whether Google Play services are installed by asking the package manager for their
 * package.
 */
package app.places.bootstrap.platform;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether Google Play services are installed on this device.
 */
public class GooglePlayChecker {
    public final Context context;

    public GooglePlayChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isAvailable() {
        try {
            // Throws NameNotFoundException when the package is absent, which turns into false.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

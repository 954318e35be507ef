// Stand-in for Urban Airship (not served by the registry; push runs through Airship's servers).
// automaticTakeOff(Context) makes the autopilot class that the manifest's meta-data
// com.urbanairship.autopilot names and hands the one UAirship to its onAirshipReady, as the real autopilot does.
package com.urbanairship;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Autopilot {
    public static synchronized void automaticTakeOff(Context context) {
        if (UAirship.shared().context != null) {
            return;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String name = info.metaData == null ? null : info.metaData.getString("com.urbanairship.autopilot");
            if (name == null) {
                return;
            }
            Autopilot autopilot = (Autopilot) Class.forName(name).getDeclaredConstructor().newInstance();
            UAirship.shared().context = context.getApplicationContext();
            autopilot.onAirshipReady(UAirship.shared());
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Airship autopilot " + e, e);
        }
    }

    public void onAirshipReady(UAirship airship) {
    }
}

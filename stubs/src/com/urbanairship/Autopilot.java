// Stand-in for Urban Airship (not served by the registry; push runs through Airship's servers).
// takeOff(Context) builds the one UAirship and hands it to onAirshipReady, as the real autopilot does.
package com.urbanairship;

import android.content.Context;

public class Autopilot {
    public static void takeOff(Context context, Autopilot autopilot) {
        UAirship.shared().context = context.getApplicationContext();
        autopilot.onAirshipReady(UAirship.shared());
    }

    public void onAirshipReady(UAirship airship) {
    }
}

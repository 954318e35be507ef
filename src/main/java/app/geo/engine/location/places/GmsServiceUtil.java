package app.geo.engine.location.places;

import android.content.Context;

/**
 * Play-services helpers of the place repository, over the application context.
 */
public class GmsServiceUtil {
    public final Context context;

    public GmsServiceUtil(Context context) {
        this.context = context;
    }
}

package app.geo.engine.location.places;

import android.content.Context;

/**
 * The place repository's service settings, over the application context.
 */
public class ServiceConfig {
    public final Context context;

    public ServiceConfig(Context context) {
        this.context = context;
    }
}

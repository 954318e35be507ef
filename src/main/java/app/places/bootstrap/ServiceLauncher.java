package app.places.bootstrap;

import android.content.Context;

import app.places.logging.LogHolder;

/**
 * Starts the SDK's service below API 26 (from API 26 on, its work runs as jobs), once per process.
 */
public class ServiceLauncher {
    public static final LogHolder log = new LogHolder(ServiceLauncher.class.getName());
    public static Context appContext;
    public static ServiceLauncher instance;
    public final Context context;

    public ServiceLauncher(Context context) {
        this.context = context;
    }
}

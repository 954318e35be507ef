package app.places.bootstrap.services;

import android.content.Context;

import app.places.bootstrap.platform.GooglePlayChecker;
import app.places.logging.LogHolder;

/**
 * The Play-services check of the SDK's start; {@link #available} caches whether its location
 * services can be used (see {@link app.places.bootstrap.PlaceBootstrap#initializeServices}).
 */
public class PlayServicesChecker extends GooglePlayChecker {
    public static final LogHolder log = new LogHolder(PlayServicesChecker.class.getName());
    public static Boolean available;

    public PlayServicesChecker(Context context) {
        super(context);
    }
}

package lib.geo.engine.location.provider.config;

import android.content.Context;

import app.places.bootstrap.storage.PersistenceStore;

/**
 * The location engine's logging of locations, over the SDK's settings.
 */
public class LocationLogUtil {
    public final PersistenceStore persistenceStore;
    public final Context context;

    public LocationLogUtil(PersistenceStore persistenceStore, Context context) {
        this.persistenceStore = persistenceStore;
        this.context = context;
    }
}

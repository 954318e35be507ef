package app.places.proximity.core.storage;

import android.content.Context;

/**
 * The proximity manager's store, one per process, in the app it runs in.
 */
public class ProximityStore {
    public static ProximityStore instance;
    public final Context context;

    public ProximityStore(Context context) {
        this.context = context;
    }
}

package sdk.core.proximity.internal.store;

import com.ralrelix.android.Beacon;

import gimbal.cache.SharedPreferencesCache;

/**
 * The known beacons, kept in the preferences file of the given name.
 */
public class BeaconStore extends SharedPreferencesCache<Beacon> {
    public BeaconStore(String name) {
        super(name);
    }
}

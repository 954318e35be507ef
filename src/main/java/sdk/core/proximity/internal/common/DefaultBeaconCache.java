package sdk.core.proximity.internal.common;

import com.ralrelix.android.Beacon;

import gimbal.cache.InMemoryCache;

/**
 * The beacons seen in this process, by identifier.
 */
public class DefaultBeaconCache extends InMemoryCache<Beacon> {
}

package app.sdk.places.state;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether iBeacon advertisements are scanned for: enabled by the configuration, or requested by a
 * caller. Either one adds the Apple manufacturer filter to the scan.
 */
public class ScanFlags {
    public final AtomicBoolean iBeaconEnabled = new AtomicBoolean(false);
    public final AtomicBoolean iBeaconRequested = new AtomicBoolean(false);
}

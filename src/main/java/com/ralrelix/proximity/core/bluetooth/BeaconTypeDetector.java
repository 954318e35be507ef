package com.ralrelix.proximity.core.bluetooth;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Knows the proximity UUIDs the SDK's own beacons advertise.
 */
public class BeaconTypeDetector {
    public final Set<UUID> proximityUuids;

    public BeaconTypeDetector(UUID[] uuids) {
        this.proximityUuids = new HashSet<UUID>(Arrays.asList(uuids));
    }
}

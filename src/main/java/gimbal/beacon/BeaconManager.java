/*
 * Builds the shared beacon-handling objects: a listener registry, a beacon cache, a type detector
 * fed with a generated UUID table, and a named beacon store. getInstance creates one instance on
 * its first call and returns it after that. The constructor creates the registry before initialize
 * fills the other fields.
 */
package gimbal.beacon;

import sdk.core.proximity.internal.common.BeaconGlobals;
import sdk.core.proximity.internal.common.DefaultBeaconCache;
import sdk.core.proximity.internal.store.BeaconStore;
import sighting.processing.ListenerRegistry;

import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;

import java.nio.ByteOrder;
import java.util.UUID;

public class BeaconManager {
    public static BeaconManager instance;
    public final ListenerRegistry bus;
    public DefaultBeaconCache cache;
    public BeaconTypeDetector detector;
    public BeaconStore beaconStore;

    public BeaconManager() {
        this.bus = new ListenerRegistry();
        initialize();
    }

    public static BeaconManager getInstance() {
        if (instance == null) {
            instance = new BeaconManager();
        }
        return instance;
    }

    public ListenerRegistry getBus() {
        return this.bus;
    }

    public void initialize() {
        // Sized 4096 + 1024 + 1 = 5121, which is exactly what the two loops and the final
        // assignment write.
        UUID[] beaconUuids = new UUID[5121];
        try {
            int i;
            int c = 0;
            for (i = 0; i <= 4095; i++) {
                // Each index becomes three lowercase hex digits appended to a fixed prefix, so i =
                // 10 appends "00a".
                beaconUuids[c++] = UUID.fromString("773956a0-ae62-11e1-b702-0002a5d5c" + String.format("%03x", i));
            }
            for (i = 0; i <= 1023; i++) {
                // Adding 2048 gives hex 800 through bff, so every value stays three digits long.
                String translatedUuid = "960c4" + String.format("%03x", i + 2048) + "-244c-11e2-b299-00a0c60077ad";
                BeaconGlobals.validateUuid(translatedUuid);
                beaconUuids[c++] = UUID.fromString(translatedUuid);
            }
            beaconUuids[c] = UUID.fromString("960c4f80-244c-11e2-b299-00a0c60077ad");
            ByteOrder.nativeOrder();
        } catch (Exception exc) {
            // Construction continues after a logged failure, and any slots not yet filled stay
            // null in the array handed to the detector.
            BeaconGlobals.logHolder.log.error("Got exception while creating UUIDs", new Object[]{exc});
        }
        this.cache = new DefaultBeaconCache();
        this.detector = new BeaconTypeDetector(beaconUuids);
        this.beaconStore = new BeaconStore("gimbalBeacons");
    }
}

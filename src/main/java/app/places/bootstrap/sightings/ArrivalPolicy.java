package app.places.bootstrap.sightings;

import com.ralrelix.protocol.ProtocolBeaconSettings;

/**
 * A sighting starts a visit when it is at least as strong as the place's arrival RSSI, or at any
 * strength when the place sets none.
 */
public class ArrivalPolicy {
    public boolean arrives(ProtocolBeaconSettings settings, int rssi) {
        Integer arrivalRssi = settings != null ? settings.getArrivalRssi() : null;
        return arrivalRssi == null || rssi >= arrivalRssi;
    }
}

package app.places.bootstrap.sightings;

import com.ralrelix.protocol.ProtocolBeaconSettings;

/**
 * A visit goes on while its beacon is seen at least as strong as the departure RSSI; it ends when
 * the beacon has not been seen so for the departure interval (seconds, 60 by default).
 */
public class DeparturePolicy {
    public static final int DEFAULT_DEPARTURE_INTERVAL = 60;

    public boolean keepsVisit(ProtocolBeaconSettings settings, int rssi) {
        Integer departureRssi = settings != null ? settings.getDepartureRssi() : null;
        return departureRssi == null || rssi >= departureRssi;
    }

    public boolean departed(ProtocolBeaconSettings settings, long lastSeen, long now) {
        Integer interval = settings != null ? settings.getDepartureInterval() : null;
        return now - lastSeen >= (interval != null ? interval : DEFAULT_DEPARTURE_INTERVAL) * 1000L;
    }
}

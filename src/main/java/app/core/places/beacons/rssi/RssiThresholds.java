package app.core.places.beacons.rssi;

import app.places.logging.LogHolder;

import com.ralrelix.protocol.ProtocolBeaconSettings;

/**
 * The arrival and departure RSSI in force, and whether each sighting is logged against them.
 */
public class RssiThresholds {
    public static final LogHolder log = new LogHolder(RssiThresholds.class.getName());
    public boolean active;
    public boolean logSightings;
    public ProtocolBeaconSettings rssiConfig = new ProtocolBeaconSettings();
}

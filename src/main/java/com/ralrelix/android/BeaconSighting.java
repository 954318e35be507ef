package com.ralrelix.android;

/**
 * A sighting of a beacon.
 */
public class BeaconSighting {
    private Beacon beacon;

    public Beacon getBeacon() {
        return beacon;
    }

    public void setBeacon(Beacon beacon) {
        this.beacon = beacon;
    }
}

/*
 * Mutable bean with the same four boxed Integer fields as ProtocolBeaconSettings: arrival and
 * departure RSSI plus foreground and background departure intervals. The iBeacon Place holds one
 * of these. Each field stays null until its setter runs, and reading it into an int without a null
 * check throws NullPointerException.
 */
package com.ralrelix.protocol.ibeacon;

/**
 * Arrival and departure settings of an iBeacon place's beacons.
 */
public class BeaconSettings {
    private Integer arrivalRssi;
    private Integer departureRssi;
    private Integer departureInterval;
    private Integer backgroundDepartureInterval;

    public Integer getArrivalRssi() {
        return arrivalRssi;
    }

    public void setArrivalRssi(Integer arrivalRssi) {
        this.arrivalRssi = arrivalRssi;
    }

    public Integer getDepartureRssi() {
        return departureRssi;
    }

    public void setDepartureRssi(Integer departureRssi) {
        this.departureRssi = departureRssi;
    }

    public Integer getDepartureInterval() {
        return departureInterval;
    }

    public void setDepartureInterval(Integer departureInterval) {
        this.departureInterval = departureInterval;
    }

    public Integer getBackgroundDepartureInterval() {
        return backgroundDepartureInterval;
    }

    public void setBackgroundDepartureInterval(Integer backgroundDepartureInterval) {
        this.backgroundDepartureInterval = backgroundDepartureInterval;
    }
}

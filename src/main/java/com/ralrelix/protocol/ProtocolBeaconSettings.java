/*
 * Mutable bean for four beacon values: arrival and departure RSSI, plus a departure interval and a
 * separate background departure interval. All four are boxed Integers that stay null until set, so
 * a caller can tell an absent setting from 0. Unboxing a null into int throws
 * NullPointerException.
 */
package com.ralrelix.protocol;

/**
 * Arrival and departure settings of a place's beacons, as the server sends them.
 */
public class ProtocolBeaconSettings {
    private Integer arrivalRssi;
    private Integer departureRssi;
    private Integer departureInterval;
    /**
     * Independent of departureInterval; nothing here falls back from one to the other when this is
     * null.
     */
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

/*
 * Adds to the timed base event the organization, place, position and kind of a single place event,
 * with plain accessors.
 */
package com.qsl.faar.protocol;

/**
 * Arrival ("AT") or departure ("LEFT") of an organization's place.
 */
public class OrganizationPlaceEvent extends BasePlaceEvent {
    /**
     * A Long, so it can be null when no organization is known; the coordinates below are
     * primitives and read 0.0 until set.
     */
    private Long organizationId;
    private String placeId;
    private double latitude;
    private double longitude;
    /**
     * The setter takes any string; no check limits it to the two kinds.
     */
    private String type;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

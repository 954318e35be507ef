/*
 * Describes one place's circular fence by its place and organization ids, centre and radius, as a
 * plain data holder.
 */
package com.qsl.faar.protocol;

/**
 * A place's geofence: a circle around a point (degrees, radius in metres).
 */
public class PlaceBubble {
    /**
     * Carries the same placeId and organizationId types as OrganizationPlaceEvent.
     */
    private String placeId;
    private Long organizationId;
    private double latitude;
    private double longitude;
    /**
     * Not checked: a zero or negative radius is stored as given, and 0 is also the value before
     * setRadius is called.
     */
    private double radius;

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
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

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}

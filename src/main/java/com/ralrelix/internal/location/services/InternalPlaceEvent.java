/*
 * Records one arrival or departure: the place's uuid and id, the arrival and departure times, the
 * event and fence kinds, the fence id, the position and the place itself. It is a plain holder;
 * nothing sets one field from another, so callers fill each one.
 */
package com.ralrelix.internal.location.services;

import com.ralrelix.internal.places.InternalPlace;

/**
 * Arrival at or departure from a place.
 */
public class InternalPlaceEvent {
    private String placeUuid;
    private String placeId;
    /**
     * Both times are primitives and read 0 until set; nothing here requires departure to come
     * after arrival.
     */
    private long arrivalTimeMillis;
    private long departureTimeMillis;
    /**
     * Null until set; otherwise it takes one of the two values of the enum below.
     */
    private InternalPlaceEventType eventType;
    private InternalPlaceEventFenceType fenceType;
    private String fenceId;
    /**
     * Primitives that read 0.0 until set.
     */
    private double latitude;
    private double longitude;
    /**
     * The whole place is kept next to placeUuid and placeId; nothing here checks that they agree.
     */
    private InternalPlace internalPlace;

    public enum InternalPlaceEventType {
        ARRIVE_EVENT,
        DEPART_EVENT
    }

    /**
     * The kind of fence that raised the event; fenceId names that fence.
     */
    public enum InternalPlaceEventFenceType {
        BEACON,
        GEOFENCE
    }

    public String getPlaceUuid() {
        return placeUuid;
    }

    public void setPlaceUuid(String placeUuid) {
        this.placeUuid = placeUuid;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public long getArrivalTimeMillis() {
        return arrivalTimeMillis;
    }

    public void setArrivalTimeMillis(long arrivalTimeMillis) {
        this.arrivalTimeMillis = arrivalTimeMillis;
    }

    public long getDepartureTimeMillis() {
        return departureTimeMillis;
    }

    public void setDepartureTimeMillis(long departureTimeMillis) {
        this.departureTimeMillis = departureTimeMillis;
    }

    public InternalPlaceEventType getEventType() {
        return eventType;
    }

    public void setEventType(InternalPlaceEventType eventType) {
        this.eventType = eventType;
    }

    public InternalPlaceEventFenceType getFenceType() {
        return fenceType;
    }

    public void setFenceType(InternalPlaceEventFenceType fenceType) {
        this.fenceType = fenceType;
    }

    public String getFenceId() {
        return fenceId;
    }

    public void setFenceId(String fenceId) {
        this.fenceId = fenceId;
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

    public InternalPlace getInternalPlace() {
        return internalPlace;
    }

    public void setInternalPlace(InternalPlace internalPlace) {
        this.internalPlace = internalPlace;
    }
}

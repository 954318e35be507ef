/*
 * Carries a pickup's status as public fields with one getter and one setter each: the pickup,
 * whether an item is awaited, estimated distance and time, status attributes, a place id, the
 * current location and a closure reason. No setter checks or changes its argument, and each getter
 * returns the stored field as is.
 */
package com.ralrelix.internal.protocol;

import app.location.service.provider.updates.LocationUpdate;
import com.ralrelix.internal.orders.InternalPickup;

import gimbal.places.Callback;

public class PickupStatusInfo {
    /**
     * Reference fields start as null and the boolean and float fields as false and 0 until their
     * setters run.
     */
    public InternalPickup pickup;    
    public boolean awaitingItem;
    public float etaDistance;
    public float etaTime;
    public Callback statusAttributes;
    public String placeId;
    public LocationUpdate currentLocation;
    public String closureReason;
        
    /**
     * Returns the same object that was set, not a copy, so a caller's changes to it are seen by
     * every holder of this info.
     */
    public InternalPickup getPickup() {
        return pickup;
    }

    public void setPickup(InternalPickup pickup) {
        this.pickup = pickup;
    }

    public boolean isAwaitingItem() {
        return awaitingItem;
    }

    public void setAwaitingItem(boolean awaitingItem) {
        this.awaitingItem = awaitingItem;
    }

    public float getEtaDistance() {
        return etaDistance;
    }

    public void setEtaDistance(float etaDistance) {
        this.etaDistance = etaDistance;
    }

    public float getEtaTime() {
        return etaTime;
    }

    public void setEtaTime(float etaTime) {
        this.etaTime = etaTime;
    }

    public Callback getStatusAttributes() {
        return statusAttributes;
    }

    public void setStatusAttributes(Callback statusAttributes) {
        this.statusAttributes = statusAttributes;
    }
    
    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public LocationUpdate getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(LocationUpdate currentLocation) {
        this.currentLocation = currentLocation;
    }

    /**
     * The reason the pickup was closed, if it was.
     */
    public String getClosureReason() {
        return closureReason;
    }

    public void setClosureReason(String closureReason) {
        this.closureReason = closureReason;
    }
}

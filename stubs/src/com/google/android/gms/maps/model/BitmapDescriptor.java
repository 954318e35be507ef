package com.google.android.gms.maps.model;

/** Stand-in for play-services-maps' BitmapDescriptor (Google Maps can't run here): the image resource of a marker. */
public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

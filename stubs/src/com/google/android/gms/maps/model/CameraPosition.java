package com.google.android.gms.maps.model;

/** Stand-in for play-services-maps' CameraPosition (Google Maps can't run here): the camera's centre and zoom. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}

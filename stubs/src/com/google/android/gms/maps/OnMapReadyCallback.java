package com.google.android.gms.maps;

/** Stand-in for play-services-maps' OnMapReadyCallback (Google Maps can't run here). */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}

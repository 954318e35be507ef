/*
 * Keeps marker state in plain fields and draws nothing, while the library's Marker updates the
 * shown map.
 */
package com.google.android.gms.maps.model;

/** Stand-in for play-services-maps' Marker (Google Maps can't run here): a marker's position, icon, anchor and tag. */
public final class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private float anchorU = 0.5f, anchorV = 1f;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public String getTitle() { return title; }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }

    public float getAnchorV() { return anchorV; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }
}

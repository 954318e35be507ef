package com.qsl.faar.protocol;

/**
 * A place's geofence: a circle around a point.
 */
public class PlaceBubble {
}

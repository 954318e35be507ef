package com.ralrelix.android;

/**
 * A place where the device is often found, and the area it covers.
 */
public class EstablishedLocation {
    private Circle boundary;

    public Circle getBoundary() {
        return boundary;
    }

    public void setBoundary(Circle boundary) {
        this.boundary = boundary;
    }
}

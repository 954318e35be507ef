package com.ralrelix.android;

/**
 * A place where the device is often found, and the area it covers.
 */
public class EstablishedLocation {
    private String id;
    private Circle boundary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Circle getBoundary() {
        return boundary;
    }

    public void setBoundary(Circle boundary) {
        this.boundary = boundary;
    }
}

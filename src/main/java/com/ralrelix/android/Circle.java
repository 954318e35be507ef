package com.ralrelix.android;

/**
 * A circular area: its centre and radius in metres.
 */
public class Circle {
    private Coordinate center;
    private double radius;

    public Coordinate getCenter() {
        return center;
    }

    public void setCenter(Coordinate center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}

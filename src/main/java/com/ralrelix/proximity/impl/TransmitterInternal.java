/*
 * Mutable bean for a transmitter's name and temperature. The name starts null; temperature is a
 * primitive int, so an unset value reads as 0.
 */
package com.ralrelix.proximity.impl;

/**
 * A beacon (transmitter) as the SDK knows it.
 */
public class TransmitterInternal {
    private String name;
    private int temperature;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}

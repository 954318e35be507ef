/*
 * Carries the places consent as a single field.
 */
package com.ralrelix.internal.configuration;

/**
 * Consents sent to the server.
 */
public class RequestConsents {
    /**
     * A Boolean, so null stands apart from true and false.
     */
    private Boolean places;

    public Boolean getPlaces() {
        return places;
    }

    public void setPlaces(Boolean places) {
        this.places = places;
    }
}

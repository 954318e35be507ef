package com.ralrelix.internal.communication;

/**
 * A communication (notification) the server sent for a place.
 */
public class InternalCommunication {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}

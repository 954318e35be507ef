package com.ralrelix.android;

/**
 * A beacon as the SDK's user sees it.
 */
public class Beacon {
    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}

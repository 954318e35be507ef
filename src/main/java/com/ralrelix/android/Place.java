package com.ralrelix.android;

/**
 * A place as the SDK's user sees it.
 */
public class Place {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

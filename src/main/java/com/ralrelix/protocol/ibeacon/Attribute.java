/*
 * Mutable key/value pair of two strings, both null until set. Nothing here checks keys for
 * emptiness or uniqueness.
 */
package com.ralrelix.protocol.ibeacon;

/**
 * A key/value attribute of an iBeacon place.
 */
public class Attribute {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

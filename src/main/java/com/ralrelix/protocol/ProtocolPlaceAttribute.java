package com.ralrelix.protocol;

/**
 * A key/value attribute of a place, as the server sends it.
 */
public class ProtocolPlaceAttribute {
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

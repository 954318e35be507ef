/*
 * Mutable bean for one place: id, uuid, name and domain strings, an entry delay in seconds, a list
 * of ProtocolPlaceAttribute key/value pairs and a nested ProtocolBeaconSettings. The getters
 * return the stored references, so changes made through the returned list or settings object are
 * seen by this place.
 */
package com.ralrelix.protocol;

import java.util.List;

/**
 * A place as the server sends it.
 */
public class ProtocolPlace {
    private String id;
    private String uuid;
    private String name;
    private String domain;
    /**
     * A primitive int, unlike the boxed beacon settings, so an unset delay reads as 0 rather than
     * null.
     */
    private int entryDelayInSeconds;
    /**
     * Null until set; setAttributes keeps the caller's list reference and does not copy it.
     */
    private List<ProtocolPlaceAttribute> attributes;
    private ProtocolBeaconSettings beaconSettings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getEntryDelayInSeconds() {
        return entryDelayInSeconds;
    }

    public void setEntryDelayInSeconds(int entryDelayInSeconds) {
        this.entryDelayInSeconds = entryDelayInSeconds;
    }

    public List<ProtocolPlaceAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ProtocolPlaceAttribute> attributes) {
        this.attributes = attributes;
    }

    public ProtocolBeaconSettings getBeaconSettings() {
        return beaconSettings;
    }

    public void setBeaconSettings(ProtocolBeaconSettings beaconSettings) {
        this.beaconSettings = beaconSettings;
    }
}

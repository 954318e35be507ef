/*
 * Mutable bean for an iBeacon place: id, uuid, name and domain strings, a list of Attribute pairs
 * and a BeaconSettings object. Unlike ProtocolPlace it has no entry delay. All fields start null.
 * The setters store the given references and the getters return them, so the list and settings
 * object are shared with whoever set them.
 */
package com.ralrelix.protocol.ibeacon;

import java.util.List;

/**
 * An iBeacon place.
 */
public class Place {
    private String id;
    private String uuid;
    private String name;
    private String domain;
    private List<Attribute> attributes;
    private BeaconSettings beaconSettings;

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

    public List<Attribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public BeaconSettings getBeaconSettings() {
        return beaconSettings;
    }

    public void setBeaconSettings(BeaconSettings beaconSettings) {
        this.beaconSettings = beaconSettings;
    }
}

/*
 * Holds one organization place's ids, name, domain and attributes with plain getters and setters;
 * nothing is checked, so fields stay null until set.
 */
package com.qsl.faar.protocol;

import java.util.List;

/**
 * A place of an organization.
 */
public class OrganizationPlace {
    /**
     * id and uuid are kept apart; nothing here ties one to the other.
     */
    private String id;
    private String uuid;
    private String name;
    private String domain;
    /**
     * The setter keeps the caller's list itself, so later changes to that list show through.
     */
    private List<PlaceAttribute> placeAttributes;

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

    public List<PlaceAttribute> getPlaceAttributes() {
        return placeAttributes;
    }

    public void setPlaceAttributes(List<PlaceAttribute> placeAttributes) {
        this.placeAttributes = placeAttributes;
    }
}

/*
 * Describes a place with its ids, name, domain, attributes, an entry delay and the times of
 * entering and leaving, as plain fields with accessors.
 */
package com.ralrelix.internal.places;

import java.util.List;

/**
 * A place with the times the device entered and left it.
 */
public class InternalPlace {
    private String id;
    private String uuid;
    private String name;
    private String domain;
    /**
     * In seconds, while the two times below are in milliseconds: a delay of 30 corresponds to
     * 30,000 in their units.
     */
    private int entryDelayInSeconds;
    /**
     * Both read 0 until set; nothing here checks that exit comes after entry.
     */
    private long entryTimeMillis;
    private long exitTimeMillis;
    /**
     * The setter stores the caller's list itself, and that list may be null.
     */
    private List<InternalAttribute> attributes;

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

    public long getEntryTimeMillis() {
        return entryTimeMillis;
    }

    public void setEntryTimeMillis(long entryTimeMillis) {
        this.entryTimeMillis = entryTimeMillis;
    }

    public long getExitTimeMillis() {
        return exitTimeMillis;
    }

    public void setExitTimeMillis(long exitTimeMillis) {
        this.exitTimeMillis = exitTimeMillis;
    }

    public List<InternalAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<InternalAttribute> attributes) {
        this.attributes = attributes;
    }
}

/*
 * Records one communication to deliver later: its own id, the communication's id, the time it is
 * due and the place event behind it, as plain fields.
 */
package com.ralrelix.internal.communication.services;

import com.ralrelix.internal.location.services.InternalPlaceEvent;

/**
 * A communication to deliver at a later time.
 */
public class ScheduledCommunication {
    private String id;
    private String communicationId;
    /**
     * A primitive, so it reads 0 until set.
     */
    private long scheduledTime;
    /**
     * Held by reference; the setter does not copy the event.
     */
    private InternalPlaceEvent placeEvent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public long getScheduledTime() {
        return scheduledTime;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public InternalPlaceEvent getPlaceEvent() {
        return placeEvent;
    }

    public void setPlaceEvent(InternalPlaceEvent placeEvent) {
        this.placeEvent = placeEvent;
    }
}

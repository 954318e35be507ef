/*
 * Request body pairing a list of Sighting objects with the UUID string of the receiver. Both are
 * null until set, and setSightings keeps the caller's ArrayList, so later changes to that list
 * show up in the request.
 */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proximity.core.sighting.Sighting;
import java.util.ArrayList;

/**
 * Sightings uploaded by a receiver.
 */
public class PostSightingsRequest {
    private ArrayList<Sighting> sightings;
    private String receiverUuid;

    public ArrayList<Sighting> getSightings() {
        return sightings;
    }

    public void setSightings(ArrayList<Sighting> sightings) {
        this.sightings = sightings;
    }

    public String getReceiverUuid() {
        return receiverUuid;
    }

    public void setReceiverUuid(String receiverUuid) {
        this.receiverUuid = receiverUuid;
    }
}

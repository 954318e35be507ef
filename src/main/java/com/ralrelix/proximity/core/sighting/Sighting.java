package com.ralrelix.proximity.core.sighting;

import sighting.processing.SightingData;

import java.util.Date;

/**
 * A sighting of a beacon that can be copied for an upload.
 */
public class Sighting extends SightingData implements Cloneable {

    public Date giveDate() {
        return getDate();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

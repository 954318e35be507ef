package com.ralrelix.proximity.core.sighting;

import sighting.processing.SightingData;

/**
 * A sighting of a beacon that can be copied for an upload.
 */
public class Sighting extends SightingData implements Cloneable {

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Holds a static logger and a public static instance field, null until assigned.
 */
package sighting.processing;

import app.places.logging.Logger;

public class InstanceHolder implements Marker {

    public static final Logger log = new Logger(InstanceHolder.class.getSimpleName());
    public static InstanceHolder instance;

}

package sdk.core.proximity.internal.common;

import app.places.logging.LogHolder;
import app.places.logging.Logger;

import java.util.UUID;

/**
 * The beacon part's shared logger and UUID check.
 */
public class BeaconGlobals {
    public static final LogHolder logHolder = new LogHolder(BeaconGlobals.class.getName());
    public static final Logger logger = logHolder;

    /** Throws IllegalArgumentException when the text is not a UUID. */
    public static void validateUuid(String uuid) {
        UUID.fromString(uuid);
    }
}

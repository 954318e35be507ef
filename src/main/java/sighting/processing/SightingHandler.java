/*
 * Callback that SightingProcessor calls with each sighting and its transmitter.
 */
package sighting.processing;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;

public interface SightingHandler {

    void handle(Sighting sighting, TransmitterInternal tx);
}

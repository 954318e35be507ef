/*
 * Forwards one sighting to two consumers: first the place processor, which also gets the
 * transmitter, then the other processor, which gets the sighting alone. The dispatcher keeps no
 * state beyond the two processors set at construction.
 */
package app.places.proximity.core.scan;

import app.places.bootstrap.sightings.PlaceSightingProcessor;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import com.ralrelix.proximity.impl.TransmitterInternal;

/**
 * Hands each sighting to the upload side and to the visit side.
 */
public class SightingDispatcher {
    public final SightingProcessorImpl sightingProcessor;
    public final PlaceSightingProcessor placeSightingProcessor;

    public SightingDispatcher(SightingProcessorImpl sightingProcessor, PlaceSightingProcessor placeSightingProcessor) {
        this.sightingProcessor = sightingProcessor;
        this.placeSightingProcessor = placeSightingProcessor;
    }

    /**
     * The place side sees each sighting before the other processor does, and an exception thrown
     * by the first call stops the second.
     */
    public void dispatch(Sighting sighting, TransmitterInternal transmitter) {
        placeSightingProcessor.process(sighting, transmitter);
        sightingProcessor.dispatch(sighting);
    }
}

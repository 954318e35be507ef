/*
 * Runs one sighting through the payload filter. A payload not yet cached, or one whose cached
 * sighting is more than ten seconds older, replaces the cache entry, joins the processor's buffer
 * and reschedules the upload job; otherwise the sighting is dropped.
 */
package sighting.processing;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

public class SightingUpdater implements Runnable {

    private final SightingProcessorImpl processor;
    private final Sighting sighting;

    public SightingUpdater(SightingProcessorImpl processor, Sighting sighting) {
        this.processor = processor;
        this.sighting = sighting;
    }

    @Override
    public void run() {
        SightingFilter filter = processor.filter;
        String payload = sighting.getPayload();
        Sighting cached = filter.sightings.get(payload);
        Sighting updated;
        // a sighting is kept when its payload is new or the cached one is outside the filter window
        if (cached != null) {
            // Dropped sightings leave the cache untouched, so the window counts from the last
            // accepted sighting: with one cached at 0 s, new ones at 4 s and 9 s are dropped and
            // one at 12 s is kept.
            if (!filter.isAfterWindow(sighting, cached)) {
                updated = null;
            } else {
                filter.sightings.put(sighting.getPayload(), sighting);
                updated = sighting;
            }
        } else {
            filter.sightings.put(payload, sighting);
            updated = sighting;
        }
        if (updated != null) {
            processor.buffer.add(sighting);
            processor.buffer.size();
            processor.uploadJob.reschedule();
        }
    }
}

/*
 * Caches the last accepted sighting per payload in a concurrent map and judges whether a new
 * sighting lies more than ten seconds after a cached one.
 */
package sighting.processing;

import app.places.logging.Logger;
import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SightingFilter {

    public static final Logger log = new Logger(SightingFilter.class.getName());
    public Map<String, Sighting> sightings = new ConcurrentHashMap<String, Sighting>();

    public boolean isAfterWindow(Sighting newSighting, Sighting sighting) {
        // The window ends 10000 ms after the cached sighting. If the cached one is at 1000, the
        // end is 11000: a new one at 11000 is inside and one at 11001 is after. The cached
        // sighting must have a date.
        Date windowEnd = new Date(sighting.getDate().getTime() + 10 * 1000);
        Date newSightingDate = newSighting.getDate();
        // A new sighting without a date counts as inside the window.
        if (newSightingDate != null) {
            return newSightingDate.after(windowEnd);
        }
        return false;
    }

}

package app.places.bootstrap.sightings;

import app.places.bootstrap.visits.monitor.PlaceEventCallback;
import app.places.bootstrap.visits.monitor.PlaceMonitor;

import com.ralrelix.internal.location.services.InternalPlaceEvent;

/**
 * Passes the beacon visits on to the place monitor's callbacks; an ended visit is reported both
 * plainly and with its dwell time.
 */
public class VisitListener {
    public final PlaceMonitor placeMonitor;

    public VisitListener(PlaceMonitor placeMonitor) {
        this.placeMonitor = placeMonitor;
    }

    public void onVisitStart(InternalPlaceEvent event) {
        for (PlaceEventCallback callback : placeMonitor.callbacks) {
            callback.onVisitStart(event);
        }
    }

    public void onVisitEnd(InternalPlaceEvent event) {
        for (PlaceEventCallback callback : placeMonitor.callbacks) {
            callback.onVisitEnd(event);
            callback.onVisitEndWithDwell(event);
        }
    }
}

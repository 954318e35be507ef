/*
 * Forwards visit start and end events to every callback registered with the place monitor
 * singleton. The places setting is checked anew for each event, so turning places off silences
 * later events.
 */
package app.places.bootstrap.sightings;

import app.places.bootstrap.settings.PlaceSettings;
import app.places.bootstrap.visits.monitor.PlaceEventCallback;
import app.places.bootstrap.visits.monitor.PlaceMonitor;
import app.places.common.scheduling.Scheduler;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;

import com.ralrelix.internal.location.services.InternalPlaceEvent;

/**
 * Passes the beacon visits of its visit handler on to the place monitor's callbacks while places
 * are on; an ended visit is reported both plainly and with its dwell time.
 */
public class VisitListener {
    public final ProximityPlaceRepository placeRepository;
    public final Scheduler scheduler;
    public final PlaceVisitHandler visitHandler;
    public final PlaceSettings settings;

    public VisitListener(ProximityPlaceRepository placeRepository, Scheduler scheduler, PlaceVisitHandler visitHandler, PlaceSettings settings) {
        this.placeRepository = placeRepository;
        this.scheduler = scheduler;
        this.visitHandler = visitHandler;
        this.settings = settings;
    }

    /**
     * Events that arrive while places are off are dropped, not queued.
     */
    public void onVisitStart(InternalPlaceEvent event) {
        if (settings.isEnabled()) {
            for (PlaceEventCallback callback : PlaceMonitor.getInstance().callbacks) {
                callback.onVisitStart(event);
            }
        }
    }

    /**
     * Each callback receives the same event twice, first through onVisitEnd and then through
     * onVisitEndWithDwell, before the next callback is reached.
     */
    public void onVisitEnd(InternalPlaceEvent event) {
        if (settings.isEnabled()) {
            for (PlaceEventCallback callback : PlaceMonitor.getInstance().callbacks) {
                callback.onVisitEnd(event);
                callback.onVisitEndWithDwell(event);
            }
        }
    }
}

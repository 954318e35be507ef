package app.places.bootstrap.sightings;

import app.places.bootstrap.visits.VisitEvents;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;

/**
 * Turns the start and the end of a visit into place events for the visit listener.
 */
public class PlaceVisitHandler {
    public VisitListener visitListener;

    public void onArrival(InternalPlace place) {
        visitListener.onVisitStart(VisitEvents.toArrivalEvent(place));
    }

    public void onDeparture(InternalPlace place) {
        visitListener.onVisitEnd(VisitEvents.toDepartureEvent(place, InternalPlaceEvent.InternalPlaceEventFenceType.BEACON, place.getUuid(), 0, 0));
    }
}

package app.places.bootstrap.visits;

import com.ralrelix.android.Place;
import com.ralrelix.android.Visit;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalPlace;

/**
 * Turns a place event, or a place being visited, into the visit the SDK's user sees. The dwell time
 * is the time from arrival to departure, 0 while there is no departure.
 */
public class VisitMapper {
    public static Visit fromEvent(Place place, InternalPlaceEvent event) {
        return visit(event.getArrivalTimeMillis(), event.getDepartureTimeMillis());
    }

    public static Visit fromPlace(Place place, InternalPlace internalPlace) {
        return visit(internalPlace.getEntryTimeMillis(), internalPlace.getExitTimeMillis());
    }

    static Visit visit(long arrival, long departure) {
        Visit visit = new Visit();
        visit.setDwellTimeInMillis(departure > 0 ? departure - arrival : 0);
        return visit;
    }
}

package app.places.bootstrap.visits;

import com.ralrelix.android.Place;
import com.ralrelix.internal.places.InternalPlace;

/**
 * Turns the SDK's place into the place its user sees.
 */
public class PlaceMapper {
    public static Place toPlace(InternalPlace internalPlace) {
        Place place = new Place();
        place.setName(internalPlace.getName());
        return place;
    }
}

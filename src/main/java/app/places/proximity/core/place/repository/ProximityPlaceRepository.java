package app.places.proximity.core.place.repository;

import app.places.bootstrap.storage.PersistenceImpl;
import com.ralrelix.protocol.ProtocolPlace;

/**
 * The places whose beacons this device looks for, kept in the place store under "Proximity_Places".
 * A place's uuid is the identifier of its beacon.
 */
public class ProximityPlaceRepository {
    public static final String PLACES_KEY = "Proximity_Places";
    public final PersistenceImpl store;

    public ProximityPlaceRepository(PersistenceImpl store) {
        this.store = store;
    }

    public void storePlaces(ProtocolPlace[] places) {
        store.putObject(PLACES_KEY, places);
    }

    public ProtocolPlace[] getPlaces() {
        return store.getObject(PLACES_KEY, ProtocolPlace[].class, new ProtocolPlace[0]);
    }

    /**
     * The place of the beacon with this identifier, or null.
     */
    public ProtocolPlace placeFor(String beaconIdentifier) {
        for (ProtocolPlace place : getPlaces()) {
            if (beaconIdentifier != null && beaconIdentifier.equalsIgnoreCase(place.getUuid())) {
                return place;
            }
        }
        return null;
    }
}

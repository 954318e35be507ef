package app.places.bootstrap.visits.monitor;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.internal.places.InternalPlace;

import java.util.Iterator;

/**
 * A beacon sighting with the places being visited where that beacon is.
 */
public class BeaconSightingPayload {
    public final BeaconSighting sighting;
    public final Iterator<InternalPlace> places;

    public BeaconSightingPayload(BeaconSighting sighting, Iterator<InternalPlace> places) {
        this.sighting = sighting;
        this.places = places;
    }
}

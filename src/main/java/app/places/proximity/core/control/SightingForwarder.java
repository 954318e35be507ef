package app.places.proximity.core.control;

import app.places.bootstrap.sightings.PlaceSightingProcessor;
import app.places.bootstrap.visits.monitor.BeaconSightingPayload;
import app.places.bootstrap.visits.monitor.PlaceEventCallback;
import app.places.bootstrap.visits.monitor.PlaceMonitor;

import com.ralrelix.android.Beacon;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.List;

/**
 * Reports each beacon sighting, with the places being visited where that beacon is, to the place
 * monitor's callbacks.
 */
public class SightingForwarder {
    public final PlaceSightingProcessor placeSightingProcessor;
    public final PlaceMonitor placeMonitor;

    public SightingForwarder(PlaceSightingProcessor placeSightingProcessor, PlaceMonitor placeMonitor) {
        this.placeSightingProcessor = placeSightingProcessor;
        this.placeMonitor = placeMonitor;
    }

    public void onSighting(Sighting sighting) {
        Beacon beacon = new Beacon();
        beacon.setIdentifier(sighting.getPayload());
        BeaconSighting beaconSighting = new BeaconSighting();
        beaconSighting.setBeacon(beacon);
        List<InternalPlace> places = placeSightingProcessor.placesOf(sighting.getPayload());
        for (PlaceEventCallback callback : placeMonitor.callbacks) {
            callback.onBeaconSightings(new BeaconSightingPayload(beaconSighting, places.iterator()));
        }
    }
}

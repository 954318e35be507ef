/*
 * onSighting wraps the sighting's payload as a beacon's identifier and builds one beacon sighting.
 * It asks the proximity manager's place sighting processor for the places tied to that payload.
 * Then it calls every place monitor callback with that sighting and those places. With no
 * callbacks registered, the sighting is built and then dropped.
 */
package app.places.proximity.core.control;

import app.places.bootstrap.settings.PlaceSettings;
import app.places.bootstrap.visits.monitor.BeaconSightingPayload;
import app.places.bootstrap.visits.monitor.PlaceEventCallback;
import app.places.bootstrap.visits.monitor.PlaceMonitor;
import app.places.common.scheduling.Scheduler;
import app.places.manager.Executor;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;

import com.ralrelix.android.Beacon;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.List;

/**
 * Reports each beacon sighting of the sighting processor, with the places being visited where
 * that beacon is, to the place monitor's callbacks while places are on.
 */
public class SightingForwarder {
    public final ProximityPlaceRepository placeRepository;
    public final Scheduler scheduler;
    public final SightingProcessorImpl sightingProcessor;
    public final PlaceSettings settings;

    public SightingForwarder(ProximityPlaceRepository placeRepository, Scheduler scheduler, SightingProcessorImpl sightingProcessor, PlaceSettings settings) {
        this.placeRepository = placeRepository;
        this.scheduler = scheduler;
        this.sightingProcessor = sightingProcessor;
        this.settings = settings;
    }

    public void onSighting(Sighting sighting) {
        // With places off, nothing is built and no callback runs.
        if (!settings.isEnabled()) {
            return;
        }
        Beacon beacon = new Beacon();
        beacon.setIdentifier(sighting.getPayload());
        BeaconSighting beaconSighting = new BeaconSighting();
        beaconSighting.setBeacon(beacon);
        // Reached through Executor's static instance, so the proximity manager must exist by now;
        // the list's iterator is taken below, so it must not be null.
        List<InternalPlace> places = Executor.getInstance().placeSightingProcessor.placesOf(sighting.getPayload());
        for (PlaceEventCallback callback : PlaceMonitor.getInstance().callbacks) {
            // Each callback gets its own payload and a fresh iterator over the same list, so one
            // callback's iteration leaves the others' untouched. The beacon sighting object is
            // shared.
            callback.onBeaconSightings(new BeaconSightingPayload(beaconSighting, places.iterator()));
        }
    }
}

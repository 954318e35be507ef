package app.places.bootstrap.visits.monitor;

import com.ralrelix.internal.location.services.InternalPlaceEvent;

/**
 * Hears the visits and beacon sightings that the place monitor reports.
 */
public interface PlaceEventCallback {
    void onVisitStart(InternalPlaceEvent event);

    void onVisitEnd(InternalPlaceEvent event);

    void onVisitEndWithDwell(InternalPlaceEvent event);

    void onBeaconSightings(BeaconSightingPayload payload);
}

package app.geo.engine.location.provider.legacy;

import app.location.service.provider.updates.LocationUpdate;
import app.place.event.PlaceEventBroker;

/**
 * Keeps the place event broker told where the device is, so the place events it publishes carry
 * the device's location.
 */
public class LocationUpdateListener implements app.location.service.provider.updates.LocationUpdateListener {
    public final PlaceEventBroker broker;

    public LocationUpdateListener(PlaceEventBroker broker) {
        this.broker = broker;
    }

    @Override
    public void onLocationUpdate(LocationUpdate update) {
        broker.lastLocation = update;
    }
}

package app.places.bootstrap.visits.monitor;

import sdk.base.core.listener.ListenerRegistry;

/**
 * The one place through which visit and beacon-sighting events reach their callbacks.
 */
public class PlaceMonitor {
    public static PlaceMonitor instance;
    public final ListenerRegistry<PlaceEventCallback> callbacks = new ListenerRegistry<PlaceEventCallback>();

    public static synchronized PlaceMonitor getInstance() {
        if (instance == null) {
            instance = new PlaceMonitor();
        }
        return instance;
    }
}

package app.place.event;

import sdk.base.core.listener.ListenerRegistry;
import app.places.logging.Logger;

/**
 * Place event source that keeps the place event cache and a registry
 * of place event listeners.
 */
public class PlaceEventBroker implements PlaceEventSource  {
    
    public static final Logger log = new Logger(PlaceEventBroker.class.getName());
    
    /** The cache of place events. */
    public final OrganizationPlaceEventCache cache;
    
    
    /**
     * Registry for place event listeners.
     */
    public class ListenerList extends ListenerRegistry<PlaceEventListener> {
    }

    /**
     * Each broker gets its own registry, created in the constructor.
     */
    public final ListenerList listeners;
    
    
    /**
     * Creates an event broker.
     * @param c the cache
     */
    public PlaceEventBroker(final OrganizationPlaceEventCache c) {
        // The cache is kept as given, not copied, so the broker shares it with its creator.
        cache = c;
        listeners = new ListenerList();
    }

    /**
     * Adds a listener for place events.
     * @param listener the listener to add
     */
    public void addListener(final PlaceEventListener listener) {
        // Registration goes straight to the registry with no checks here.
        listeners.add(listener);
    }

}

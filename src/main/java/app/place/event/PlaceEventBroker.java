package app.place.event;

import sdk.base.core.listener.ListenerRegistry;
import app.location.service.provider.updates.LocationUpdate;
import app.places.logging.Logger;

import com.qsl.faar.protocol.OrganizationPlaceEvent;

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
     * Where the device was last, set by the location services' update listener.
     */
    public volatile LocationUpdate lastLocation;
    
    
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

    /**
     * Stamps the event with the device's last location, keeps it in the cache (the latest per
     * organization and place) and tells the listeners.
     * @param e the place event
     */
    @Override
    public void publish(final PlaceEvent e) {
        LocationUpdate location = lastLocation;
        if (location != null) {
            e.latitude = location.latitude;
            e.longitude = location.longitude;
        }
        OrganizationPlaceEvent cached = new OrganizationPlaceEvent();
        cached.setOrganizationId(Long.valueOf(e.organizationId));
        cached.setPlaceId(e.placeId);
        cached.setLatitude(e.latitude);
        cached.setLongitude(e.longitude);
        cached.setType(e.type == PlaceEvent.PlaceEventType.ARRIVE_EVENT ? "AT" : "LEFT");
        cached.setTime(e.time);
        cache.put(cached);
        for (PlaceEventListener listener : listeners) {
            listener.onPlaceEvent(e);
        }
    }
}

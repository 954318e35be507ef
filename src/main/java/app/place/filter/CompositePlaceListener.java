package app.place.filter;

import com.qsl.faar.protocol.OrganizationPlace;

import sdk.client.internal.app.place.OrganizationPlaceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Place listener consisting of multiple individual listeners
 */
public class CompositePlaceListener implements OrganizationPlaceListener {
    public final List<OrganizationPlaceListener> listeners;
    
    /**
     * Creates a composite that consists of multiple listeners.
     * @param ls
     *        the listeners.
     */
    public CompositePlaceListener(final OrganizationPlaceListener... ls) {
        // Copies the arguments into a new list, so later changes to a passed array do not affect
        // it; no arguments gives an empty composite.
        listeners = new ArrayList<OrganizationPlaceListener>();
        for (int i = 0, n = ls.length; i < n; i++) {
            listeners.add(ls[i]);
        }
    }
    
    @Override
    public void onPlaces(final List<OrganizationPlace> p) {
        // Listeners are called in constructor order with the same list; an exception from one
        // stops the rest.
        for (OrganizationPlaceListener l : listeners) {
            l.onPlaces(p);
        }
    }
}

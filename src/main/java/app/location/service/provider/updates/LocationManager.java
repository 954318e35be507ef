package app.location.service.provider.updates;

import sdk.base.core.listener.ListenerRegistry;

/**
 * Hands each location update it is told on to every listener added.
 */
public class LocationManager extends ListenerRegistry<LocationUpdateListener> implements LocationUpdateListener {

    public void addListener(LocationUpdateListener listener) {
        add(listener);
    }

    @Override
    public void onLocationUpdate(LocationUpdate update) {
        for (LocationUpdateListener listener : this) {
            listener.onLocationUpdate(update);
        }
    }
}

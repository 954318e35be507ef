/*
 * Stores the latest location configuration and passes it synchronously, on the caller's thread, to
 * every listener registered so far.
 */
package app.geo.engine.location.provider;

import app.geo.engine.location.provider.config.LocationServiceConfig;
import sdk.base.core.listener.ListenerRegistry;

/**
 * Tells its listeners each location configuration it is given.
 */
public class LocationConfigService extends ListenerRegistry<LocationConfigService.Listener> {

    public interface Listener {
        void onLocationConfigChanged(LocationServiceConfig config);
    }

    public LocationServiceConfig config;

    public void addListener(Listener listener) {
        add(listener);
    }

    public void configure(LocationServiceConfig config) {
        // Storing first lets listeners added later read the current config from this field, since
        // they miss the earlier notification.
        this.config = config;
        for (Listener listener : this) {
            listener.onLocationConfigChanged(config);
        }
    }
}

package app.places.bootstrap;

import app.places.bootstrap.communicate.core.CommunicateSettings;
import app.places.bootstrap.communicate.core.CommunicateStore;
import app.places.bootstrap.settings.PlaceService;
import app.places.bootstrap.storage.ConsentStore;
import app.places.bootstrap.visits.monitor.PlaceMonitor;
import app.places.geo.established.EstablishedLocationsController;

/**
 * The services behind the SDK's public managers, built on the {@link ComponentProvider} when first
 * asked for. Before the SDK starts, {@link #getInstance()} throws what
 * {@link ComponentProvider#getInstance()} throws.
 */
public class ServiceLocator {
    public static ServiceLocator instance;

    public final CommunicateSettings communicateSettings;
    public final CommunicateStore communicateStore;
    public final EstablishedLocationsController establishedLocations;
    public final PlaceService placeService;

    public ServiceLocator(ComponentProvider provider) {
        ConsentStore consentStore = new ConsentStore(provider.persistenceStore.preferences, provider.locationStore);
        communicateSettings = new CommunicateSettings();
        communicateStore = new CommunicateStore(consentStore);
        establishedLocations = new EstablishedLocationsController(consentStore, provider.locationStore);
        placeService = new PlaceService(provider.getPlaceSettings());
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator(ComponentProvider.getInstance());
        }
        return instance;
    }

    /**
     * The monitor the beacon visits are reported through.
     */
    public PlaceMonitor getPlaceMonitor() {
        return PlaceMonitor.getInstance();
    }
}

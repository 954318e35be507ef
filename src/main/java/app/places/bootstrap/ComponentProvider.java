package app.places.bootstrap;

import android.content.Context;

import app.consent.request.ConsentHolder;
import app.places.bootstrap.location.LocationsState;
import app.places.bootstrap.registration.DeviceRegistration;
import app.places.bootstrap.services.ConsentHandler;
import app.places.bootstrap.settings.PlaceSettings;
import app.places.common.scheduling.Scheduler;
import app.places.manager.Executor;
import app.places.proximity.core.scan.BeaconScanner;
import app.location.scheduling.BluetoothScanner;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.location.store.LocationStore;
import app.rest.client.RestClientFactory;
import app.rest.client.RestUrlBuilder;
import app.util2.SystemClock;
import gimbal.places.SdkStateException;
import sdk.base.common.time.TimeSource;

/**
 * The SDK's services. The constructor builds the ones every other part reads; the rest are set by
 * {@link PlaceBootstrap#initializeServices}, which publishes the provider in {@link #instance}.
 */
public class ComponentProvider {
    public static Context appContext;
    public static ComponentProvider instance;

    /**
     * The application the SDK runs in.
     */
    public static class ApplicationComponent {
        public final Context context;

        public ApplicationComponent(Context context) {
            this.context = context;
        }
    }

    public final ApplicationComponent applicationComponent;
    public final PersistenceStore persistenceStore;
    public final GimbalConfig gimbalConfig;
    public final TimeSource clock;
    public final RestUrlBuilder apiConfig;
    public final ConsentHolder consentHolder;
    public final DeviceRegistration deviceRegistration;
    public final LocationsState locationsState;
    public final LocationStore locationStore;
    public final PlaceSettings placeSettings;
    public ConsentHandler consentHandler;
    public RestClientFactory restClientFactory;

    public ComponentProvider(Context context) {
        applicationComponent = new ApplicationComponent(context);
        persistenceStore = new PersistenceStore(context);
        gimbalConfig = new GimbalConfig(persistenceStore.preferences);
        clock = new SystemClock();
        apiConfig = new RestUrlBuilder(persistenceStore);
        // consent is kept with the SDK's settings, where PersistenceStore.hasConsent() reads it
        consentHolder = new ConsentHolder(persistenceStore.preferences);
        deviceRegistration = new DeviceRegistration(persistenceStore);
        locationsState = new LocationsState();
        locationStore = new LocationStore(context);
        placeSettings = new PlaceSettings(persistenceStore);
    }

    /**
     * @throws SdkStateException before the SDK is started
     */
    public static ComponentProvider getInstance() {
        ComponentProvider provider = instance;
        if (provider == null) {
            throw new SdkStateException("The SDK is not started: call PlacesSdk.setApiKey first.");
        }
        return provider;
    }

    /**
     * The BLE beacon scanner of the proximity manager, once it is built.
     */
    public BeaconScanner getBluetoothScanner() {
        Executor executor = Executor.getInstance();
        return executor != null ? executor.beaconScanner : null;
    }

    /**
     * The job manager that runs the SDK's jobs.
     */
    public Scheduler getScheduler() {
        return BluetoothScanner.instance;
    }

    public TimeSource getTimeSource() {
        return clock;
    }

    public GimbalConfig getTelemetry() {
        return gimbalConfig;
    }

    public PlaceSettings getPlaceSettings() {
        return placeSettings;
    }

    public static ComponentProvider current() {
        return getInstance();
    }
}

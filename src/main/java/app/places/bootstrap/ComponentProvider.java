/*
 * Creates and holds the SDK's shared services. The constructor builds the storage, configuration,
 * clock, REST URL builder, consent, location, job manager and reporting services in dependency
 * order, and it starts the dispatch thread. The non-final fields are filled in later during
 * bootstrap, which also publishes the provider as the static instance. getInstance() and current()
 * give that instance to the rest of the SDK and throw until it has been set.
 */
package app.places.bootstrap;

import android.content.Context;

import android.os.HandlerThread;

import app.analytics.upload.AnalyticsEventSender;
import app.analytics.upload.UploadClient;
import app.clientstate.ClientStateReporter;
import app.communication.CommunicationStore;
import app.consent.request.ConsentHolder;
import app.consent.request.ConsentRequestBuilder;
import app.geo.engine.location.provider.config.ids.GeofenceIdStore;
import app.location.scheduling.BootJobScheduler;
import app.places.bootstrap.broadcast.LocationManager;
import app.places.bootstrap.broadcast.SdkInfo;
import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.device.DeviceHelper;
import app.places.bootstrap.device.Environment;
import app.places.bootstrap.device.RuntimeEnvironment;
import app.places.bootstrap.dispatch.DispatchThread;
import app.places.bootstrap.location.Communication;
import app.places.bootstrap.location.LocationProvider;
import app.places.bootstrap.platform.FirebaseChecker;
import app.places.bootstrap.platform.GooglePlayChecker;
import app.places.bootstrap.platform.PushIdResolver;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.reporting.LocationSender;
import app.places.bootstrap.rest.session.SessionClient;
import app.places.bootstrap.sdk.Sdk;
import app.places.bootstrap.sdk.SdkScheduler;
import app.places.bootstrap.services.ConsentRequest;
import app.places.bootstrap.services.PlayServicesChecker;
import app.places.bootstrap.services.UploadStore;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.bootstrap.support.RemoteLogger;
import app.places.bootstrap.support.SamplingProvider;
import app.places.bootstrap.system.services.SystemServices;
import app.places.logging.LogHolder;
import app.rest.client.RestTransportHolder;
import app.timezone.TimeZoneReceiver;
import app.timezone.TimeZoneUpdater;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import json.reflect.Serializer;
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

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's services. The constructor builds the ones every other part reads; the rest are set by
 * {@link PlaceBootstrap#initializeServices}, which publishes the provider in {@link #instance}.
 */
public class ComponentProvider {
    /**
     * Static, and shared by every provider in the process.
     */
    public static Context appContext;
    /**
     * getInstance() reads this field; the constructor does not set it.
     */
    public static ComponentProvider instance;
    public static final LogHolder logHolder = new LogHolder(ComponentProvider.class.getName());
    /**
     * The SDK's own preference files, as named in the shared_prefs folder; a changed API key wipes them.
     */
    public static final Set<String> knownPrefs = new HashSet<String>(Arrays.asList("Gimbal_Storage_File.xml",
            "GIMBAL_PLACE_REPO.xml", "GIMBAL_CACHED_COMMUNICATION_REPO.xml", "GIMBAL_AD_PROFILE.xml",
            "GIMBAL_ESTABLISHED_LOCATIONS.xml", "Gimbal_Job_Times.xml", "requested_geofence_ids.xml"));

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
    /**
     * Not final: assigned after construction. Until then it is null, and so are the fields
     * declared below.
     */
    public ConsentHandler consentHandler;
    public RestClientFactory restClientFactory;
    /**
     * The registration, read as this install's identity.
     */
    public final PersistenceStore identityStore;
    public final BuildConfigProvider buildConfigProvider = new BuildConfigProvider();
    public final PlayServicesChecker playServicesChecker;
    public final RemoteLoggingLevelSensor remoteLoggingLevelSensor = new RemoteLoggingLevelSensor();
    public final RemoteLogger remoteLogger = new RemoteLogger();
    public final SamplingProvider samplingProvider = new SamplingProvider();
    /**
     * Follows the device's time zone: a change has the time zone sent to the server.
     */
    public final TimeZoneReceiver timeZoneReceiver;
    /**
     * The job manager the SDK's jobs run on.
     */
    public final BluetoothScanner jobManager;
    /**
     * What the SDK reports of its and the device's state.
     */
    public final ClientStateReporter reportingService;
    /**
     * The thread the API key is handed to.
     */
    public final HandlerThread dispatcher;
    /**
     * These fields stay null until the bootstrap step described above assigns them.
     */
    public SessionClient sessionClient;
    public GimbalUserAgentBuilder userAgentBuilder;
    public PersistenceConfig persistenceConfig;
    public Serializer serializer;
    public RestTransportHolder restTransportHolder;
    public TimeZoneUpdater timeZoneUpdater;
    public PersistenceImpl placeRepo;
    public UploadClient uploadClient;
    public AnalyticsEventSender analyticsSender;
    public UploadStore uploadStore;
    public ConsentRequest consentRequest;
    public LocationSender locationSender;
    public CommunicationStore communicationStore;
    public Communication communication;
    public LocationProvider locationProvider;
    public SdkInfo sdkInfo;
    public Sdk sdk;
    public ConsentRequestBuilder consentBuilder;
    public LocationManager locationManager;
    public GeofenceIdStore geofenceIds;
    public SdkScheduler scheduler;

    public ComponentProvider(Context context) {
        applicationComponent = new ApplicationComponent(context);
        // Built first because the configuration, the URL builder, the consent holder, the
        // registration and the place settings all read it.
        persistenceStore = new PersistenceStore(context);
        gimbalConfig = new GimbalConfig(persistenceStore.preferences);
        // The one clock passed on to the job manager and the reporting service.
        clock = new SystemClock();
        apiConfig = new RestUrlBuilder(persistenceStore);
        // consent is kept with the SDK's settings, where PersistenceStore.hasConsent() reads it
        consentHolder = new ConsentHolder(persistenceStore.preferences);
        deviceRegistration = new DeviceRegistration(persistenceStore);
        locationsState = new LocationsState();
        locationStore = new LocationStore(context);
        placeSettings = new PlaceSettings(persistenceStore);
        // The same object as persistenceStore, reached under a second name.
        identityStore = persistenceStore;
        playServicesChecker = new PlayServicesChecker(context);
        timeZoneReceiver = new TimeZoneReceiver(context);
        // The BluetoothScanner constructor registers itself with the controller and overwrites
        // BluetoothScanner.instance, so building a second provider redirects both.
        jobManager = new BluetoothScanner(context, new BootJobScheduler(context, new Object(), clock), clock);
        reportingService = new ClientStateReporter(context, clock, persistenceStore, new Environment(context),
                new DeviceHelper(), new SystemServices(context), locationStore, new RuntimeEnvironment(), gimbalConfig,
                new GooglePlayChecker(context), new PushIdResolver(), new FirebaseChecker());
        dispatcher = new DispatchThread(persistenceStore);
        // Started during construction, so the thread's looper is running before anything is handed
        // to it.
        dispatcher.start();
    }

    /**
     * @throws SdkStateException before the SDK is started
     */
    public static ComponentProvider getInstance() {
        // Reads the static field once, so the null check and the return see the same value.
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
        // Returns null until the proximity manager's executor exists.
        return executor != null ? executor.beaconScanner : null;
    }

    /**
     * The job manager that runs the SDK's jobs.
     */
    public Scheduler getScheduler() {
        // Jobs scheduled through this Scheduler go to BluetoothScanner.schedule().
        return jobManager;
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
        // Throws the same SdkStateException as getInstance() before the SDK is started.
        return getInstance();
    }
}

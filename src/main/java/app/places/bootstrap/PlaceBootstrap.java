/*
 * Sets up the SDK's location and beacon proximity parts and converts place and event data between
 * protocol types. initializeSdk runs initializeServices first, then creates the consent Holder
 * and, when the build config enables it, attaches an app lifecycle tracker whose listeners are the
 * executor's scanner control, task runner and beacon scanner. initializeServices builds four
 * process-wide singletons in a fixed order: ComponentProvider, LocationEngine, Executor and
 * ServiceLauncher. Each is guarded by a null check on its static instance, so repeated calls reuse
 * what already exists. The later stages read the provider through ComponentProvider.current(), so
 * the provider stage has to run first. The other static helpers copy places, attributes, beacon
 * settings and place events into protocol objects, and create loggers, serializers and
 * single-thread executors.
 */
package app.places.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import app.geo.engine.location.LocationEngine;
import app.geo.engine.location.config.remote.ConfigService;
import app.geo.engine.location.device.DeviceStateMachine;
import app.geo.engine.location.places.GmsServiceUtil;
import app.geo.engine.location.places.PlaceBeaconRepo;
import app.geo.engine.location.places.PlaceDataSource;
import app.geo.engine.location.places.ServiceConfig;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.PlaceEventBroker;
import app.place.event.PlaceEventSource;
import app.geo.engine.location.provider.LocationConfigService;
import app.geo.engine.location.provider.LocationService;
import app.geo.engine.location.provider.SettingsProvider;
import app.geo.engine.location.provider.config.LocationServiceConfig;
import app.geo.engine.location.provider.config.ids.GeofenceIdStore;
import app.geo.engine.location.provider.geofence.GeofenceDeserializer;
import app.geo.engine.location.provider.legacy.LegacyLocationService;
import app.geo.engine.location.provider.legacy.LocationUpdateListener;
import app.geo.engine.location.provider.modern.ModernLocationService;
import app.util2.ConfigProperties;
import app.util2.SystemClock;
import app.geo.engine.profile.ProfileManager;
import app.geo.engine.profile.ProfileScheduler;
import app.analytics.upload.AnalyticsEventSender;
import app.analytics.upload.AnalyticsFileQueue;
import app.analytics.upload.UploadClient;
import app.places.bootstrap.beacons.settings.BeaconSettingsStore;
import app.places.bootstrap.broadcast.BroadcastSender;
import app.places.bootstrap.broadcast.IntentFactory;
import app.places.bootstrap.broadcast.LocationManager;
import app.places.bootstrap.broadcast.SdkInfo;
import app.places.bootstrap.broadcast.ServiceSender;
import app.communication.CommunicationStore;
import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.consent.Holder;
import app.places.bootstrap.location.Communication;
import app.places.bootstrap.location.LocationJobService;
import app.places.bootstrap.location.LocationProvider;
import app.places.bootstrap.location.NullLocationProvider;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.reporting.LocationSender;
import app.places.bootstrap.storage.PersistenceImpl;
import app.consent.request.ConsentRequestBuilder;
import app.rest.client.DeleteRequestHandler;
import app.rest.client.GetRequestHandler;
import app.places.bootstrap.rest.client.ListRequestHandler;
import app.rest.client.RestClientFactory;
import app.rest.client.RestTransport;
import app.rest.client.RestTransportHolder;
import app.rest.client.RestUrlBuilder;
import app.places.bootstrap.sdk.Sdk;
import app.places.bootstrap.sdk.SdkScheduler;
import app.places.bootstrap.services.ConsentHandler;
import app.places.bootstrap.services.ConsentRequest;
import app.places.bootstrap.services.PlayServicesChecker;
import app.places.bootstrap.services.UploadStore;
import app.places.bootstrap.sightings.ArrivalPolicy;
import app.places.bootstrap.sightings.BeaconSettingsProvider;
import app.places.bootstrap.sightings.DeparturePolicy;
import app.places.bootstrap.sightings.PlaceSightingProcessor;
import app.places.bootstrap.sightings.PlaceVisitHandler;
import sighting.processing.RssiSmoother;
import app.places.bootstrap.sightings.SequenceProvider;
import app.places.proximity.core.visit.TaskRunner;
import app.places.bootstrap.sightings.VisitFilter;
import app.places.bootstrap.sightings.VisitListener;
import app.places.bootstrap.sightings.VisitSampler;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.bootstrap.storage.SerializerAdapter;
import app.places.bootstrap.support.PlaceThreadFactory;
import app.places.bootstrap.support.RemoteLogger;
import app.places.bootstrap.support.SamplingProvider;
import app.timezone.TimeZoneChangeHistory;
import app.timezone.TimeZoneUpdater;
import sdk.base.common.time.TimeSource;
import app.places.lifecycle.tracking.AppLifecycleTracker;
import app.places.logging.LogHolder;
import app.places.logging.Logger;
import app.places.manager.Executor;
import gimbal.error.ProximityErrorCode;
import gimbal.error.ProximityException;
import app.places.proximity.common.json.mapper.SerializerHolder;
import gimbal.beacon.BeaconManager;
import gimbal.context.ContextHolder;
import app.places.proximity.core.control.BeaconFilter;
import app.places.proximity.core.control.BeaconScanController;
import app.places.proximity.core.control.SightingForwarder;
import app.places.proximity.core.coordination.ProximityCoordinator;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;
import app.places.proximity.core.scan.BeaconScanner;
import app.places.proximity.core.scan.SightingDispatcher;
import app.places.proximity.core.service.BeaconRegistry;
import sdk.core.proximity.internal.store.BeaconStore;
import app.places.proximity.core.storage.ProximityStore;
import app.places.proximity.core.telemetry.sighting.SightingRecorder;
import app.places.proximity.core.visit.OnboardBeaconDetector;
import app.places.proximity.core.control.ScannerControl;
import app.places.proximity.core.visit.VisitCloser;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import com.ralrelix.internal.service.GimbalServiceStartStopReceiver;
import com.ralrelix.protocol.ProtocolBeaconSettings;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.protocol.ProtocolPlaceAttribute;
import com.ralrelix.protocol.ibeacon.Attribute;
import com.ralrelix.protocol.ibeacon.BeaconSettings;
import com.ralrelix.protocol.ibeacon.Place;
import com.ralrelix.proximity.core.bluetooth.BeaconTypeDetector;
import com.ralrelix.proximity.core.bluetooth.BluetoothStateChangeReceiver;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import com.google.android.gms.location.LocationServices;
import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.qsl.faar.protocol.PlaceAttribute;
import com.qsl.faar.protocol.PlaceBubble;
import com.qsl.faar.protocol.UserPushDetail;
import com.qsl.faar.service.location.sensors.ScreenSensor;

import json.reflect.Serializer;
import json.reflect.mapping.core.SerializerModule;
import lib.geo.engine.location.provider.config.LocationLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds only static methods and has no fields; all shared state lives in the static instance
 * fields of the classes it builds and links together.
 */
public class PlaceBootstrap {

    /**
     * Wraps a new Serializer on every call, so callers never share an instance and no
     * SerializerModule is registered, unlike the shared SerializerHolder serializer used for
     * proximity uploads.
     */
    public static SerializerAdapter createSerializer() {
        return new SerializerAdapter(new Serializer());
    }

    /**
     * The logger is named by the fully qualified class name, so this class gets
     * "app.places.bootstrap.PlaceBootstrap".
     */
    public static Logger createClassLogger(Class<?> cls) {
        String name = cls.getName();
        return new Logger(name);
    }

    public static Logger createNamedLogger(String name) {
        return new Logger(name);
    }

    /**
     * Lazy singleton: the first call stores a recorder built from its arguments, and every later
     * call returns that same recorder and ignores the sensor and logger it is given.
     * initializeServices uses the same null check on SightingRecorder.instance, so whichever runs
     * first decides the recorder's inputs.
     */
    public static SightingRecorder getSightingRecorder(RemoteLoggingLevelSensor sensor, RemoteLogger remoteLogger) {
        if (SightingRecorder.instance == null) {
            SightingRecorder.instance = new SightingRecorder(sensor, remoteLogger);
        }
        return SightingRecorder.instance;
    }

    /**
     * Copies id, uuid, name, domain and attributes as key/value pairs. Entry delay and beacon
     * settings are not copied. A null attribute list leaves the target's attributes unset, while
     * an empty source list produces an empty list.
     */
    public static ProtocolPlace toProtocolPlace(OrganizationPlace place) {
        ProtocolPlace protocolPlace = new ProtocolPlace();
        protocolPlace.setId(place.getId());
        protocolPlace.setUuid(place.getUuid());
        protocolPlace.setName(place.getName());
        protocolPlace.setDomain(place.getDomain());
        if (place.getPlaceAttributes() != null) {
            List<ProtocolPlaceAttribute> protocolAttributes = new ArrayList<ProtocolPlaceAttribute>();
            for (PlaceAttribute attribute : place.getPlaceAttributes()) {
                ProtocolPlaceAttribute protocolAttribute = new ProtocolPlaceAttribute();
                protocolAttribute.setKey(attribute.getKey());
                protocolAttribute.setValue(attribute.getValue());
                protocolAttributes.add(protocolAttribute);
            }
            protocolPlace.setAttributes(protocolAttributes);
        }
        return protocolPlace;
    }

    /**
     * The event type picks both the type string and the timestamp. An arrive event gives "AT" with
     * the arrival time, and any other type gives "LEFT" with the departure time. equals is called
     * on getEventType(), so a null event type throws NullPointerException. The organization id
     * comes from the caller, not from the event.
     */
    public static OrganizationPlaceEvent toOrganizationPlaceEvent(InternalPlaceEvent internalPlaceEvent, Long organizationId) {
        OrganizationPlaceEvent organizationPlaceEvent = new OrganizationPlaceEvent();
        organizationPlaceEvent.setOrganizationId(organizationId);
        organizationPlaceEvent.setPlaceId(internalPlaceEvent.getPlaceId());
        organizationPlaceEvent.setLatitude(internalPlaceEvent.getLatitude());
        organizationPlaceEvent.setLongitude(internalPlaceEvent.getLongitude());
        if (internalPlaceEvent.getEventType().equals(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT)) {
            organizationPlaceEvent.setType("AT");
            organizationPlaceEvent.setTime(internalPlaceEvent.getArrivalTimeMillis());
        } else {
            organizationPlaceEvent.setType("LEFT");
            organizationPlaceEvent.setTime(internalPlaceEvent.getDepartureTimeMillis());
        }
        return organizationPlaceEvent;
    }

    /**
     * Always returns a new list and never null: a null or empty source yields an empty list.
     * Unlike toProtocolPlace, each converted place always gets a non-null attribute list, which
     * may be empty. Its beacon settings are null when the source has none.
     */
    public static List<ProtocolPlace> toProtocolPlaces(List<Place> source) {
        List<ProtocolPlace> target = new ArrayList<>();
        if (source != null && !source.isEmpty()) {
            for (Place sourcePlace : source) {
                ProtocolPlace targetPlace = new ProtocolPlace();
                targetPlace.setId(sourcePlace.getId());
                targetPlace.setName(sourcePlace.getName());
                targetPlace.setUuid(sourcePlace.getUuid());
                List<Attribute> sourceAttributes = sourcePlace.getAttributes();
                List<ProtocolPlaceAttribute> placeAttributes = new ArrayList<>();
                // A null or empty source attribute list falls through, so the place gets the empty
                // list created above.
                if (sourceAttributes != null && !sourceAttributes.isEmpty()) {
                    for (Attribute sourceAttribute : sourceAttributes) {
                        ProtocolPlaceAttribute attribute = new ProtocolPlaceAttribute();

                        attribute.setKey(sourceAttribute.getKey());
                        attribute.setValue(sourceAttribute.getValue());
                        placeAttributes.add(attribute);
                    }
                }
                targetPlace.setAttributes(placeAttributes);
                BeaconSettings sourceSettings = sourcePlace.getBeaconSettings();
                ProtocolBeaconSettings targetSettings = null;
                // The four beacon values (arrival and departure RSSI, foreground and background
                // departure intervals) are copied one by one into a new ProtocolBeaconSettings; no
                // source object is shared with the result.
                if (sourceSettings != null) {
                    targetSettings = new ProtocolBeaconSettings();
                    targetSettings.setArrivalRssi(sourceSettings.getArrivalRssi());
                    targetSettings.setBackgroundDepartureInterval(sourceSettings.getBackgroundDepartureInterval());
                    targetSettings.setDepartureInterval(sourceSettings.getDepartureInterval());
                    targetSettings.setDepartureRssi(sourceSettings.getDepartureRssi());
                }
                targetPlace.setBeaconSettings(targetSettings);
                targetPlace.setDomain(sourcePlace.getDomain());
                target.add(targetPlace);
            }
        }
        return target;
    }

    /**
     * Static synchronized, so it shares the PlaceBootstrap class monitor with initializeServices;
     * the nested call below re-enters the lock instead of blocking. The order is services, then
     * the consent holder, then lifecycle tracking.
     */
    public static synchronized void initializeSdk(Application application) {

        // Must come first: ComponentProvider.current() and the Executor read below are built
        // during this call.
        initializeServices(application.getApplicationContext());

        // The check and set are done under the Holder.class lock, so at most one Holder is created
        // across calls; later calls keep the first one.
        synchronized (Holder.class) {
            if (Holder.instance == null) {
                Holder.instance = new Holder(application);
            }
        }

        // Lifecycle tracking is attached only when the build config provider reports enabled;
        // otherwise no tracker is registered and the three listeners below are never added.
        if (ComponentProvider.current().buildConfigProvider.isEnabled()) {
            Executor executor = Executor.getInstance();
            // A non-null backgroundCallbacks means this executor already has a tracker, so a
            // repeated initializeSdk call skips creating and registering another one.
            if (executor.backgroundCallbacks == null) {
                // new Handler() with no Looper binds to the calling thread's Looper, so
                // initializeSdk must run on a thread that has one, usually the main thread;
                // otherwise Android throws a RuntimeException here.
                Handler handler = new Handler();
                AppLifecycleTracker previous = AppLifecycleTracker.instance;
                // If a tracker from an earlier setup is still stored, it is unregistered from the
                // Application before the new one is created, so the Application does not keep
                // sending lifecycle callbacks to both.
                if (previous != null) {
                    application.unregisterActivityLifecycleCallbacks(previous);
                }
                AppLifecycleTracker tracker = new AppLifecycleTracker(application, handler);
                AppLifecycleTracker.instance = tracker;
                // Storing the tracker on the executor is what makes the null check above skip this
                // block on later calls.
                executor.backgroundCallbacks = tracker;
                ScannerControl scannerControl = executor.scannerControl;
                // Listeners are added in a fixed order: scanner control, then task runner, then
                // beacon scanner.
                tracker.listeners.add(scannerControl);
                AppLifecycleTracker callbacks = executor.backgroundCallbacks;
                TaskRunner taskRunner = executor.taskRunner;
                callbacks.listeners.add(taskRunner);
                BeaconScanner beaconScanner = executor.beaconScanner;
                callbacks.listeners.add(beaconScanner);
            }
        }
    }

    /**
     * Builds or reuses each singleton in turn. Each stage has its own null check, so a stage that
     * already exists is skipped while the others are still built.
     */
    public static synchronized void initializeServices(Context context) {
        // Only the application context is stored in the static fields below, so no Activity passed
        // in by a caller is kept alive by them.
        Context appContext = context.getApplicationContext();
        // The SDK's preference-backed caches open their files through this context.
        if (ContextHolder.shared == null) {
            ContextHolder.shared = new ContextHolder(appContext);
        }
        // The whole provider build, including the optional preference wipe, runs under the
        // ComponentProvider.class lock, so two callers cannot both see a null instance and build
        // two providers.
        synchronized (ComponentProvider.class) {
            // The first context stored wins; later calls with another context do not replace it.
            if (ComponentProvider.appContext == null) {
                ComponentProvider.appContext = appContext;
            }
            if (ComponentProvider.instance == null) {
                // A changed API key wipes the SDK's own shared preference files before setup.
                boolean apiKeyChanged = appContext.getSharedPreferences("Gimbal_Storage_File", Context.MODE_PRIVATE)
                        .getString("Changed_Api_Key", null) != null;

                if (apiKeyChanged) {
                    // The preference files sit in the shared_prefs folder next to the app's files
                    // directory; for example, a files directory of <data dir>/files gives <data
                    // dir>/shared_prefs/.
                    String packageDirPath = appContext.getFilesDir().getParent() + "/shared_prefs/";
                    File packageDir = new File(packageDirPath);
                    String[] sharedPrefFolderContents = packageDir.list();
                    // File.list() returns null when the folder is missing or cannot be read;
                    // replacing that with an empty array turns both loops into no-ops instead of
                    // throwing.
                    if (sharedPrefFolderContents == null) {
                        sharedPrefFolderContents = new String[0];
                    }

                    // First pass: only file names found in knownPrefs, compared with their ".xml"
                    // suffix, are touched, so the app's other preference files are left alone.
                    // Each one is cleared and committed before any file is deleted. Android caches
                    // loaded SharedPreferences in memory, so deleting the file alone could leave
                    // old values readable through an instance already loaded.
                    for (int i = 0; i < sharedPrefFolderContents.length; i++) {
                        if (ComponentProvider.knownPrefs.contains(sharedPrefFolderContents[i])) {
                            // Removing ".xml" turns a file name such as "name.xml" back into the
                            // preference name that getSharedPreferences expects.
                            appContext.getSharedPreferences(sharedPrefFolderContents[i].replace(".xml", ""), Context.MODE_PRIVATE).edit().clear()
                                    .commit();
                        }
                    }

                    // Second pass deletes the cleared files, and runs only after every clear in
                    // the first pass has been committed.
                    for (int i = 0; i < sharedPrefFolderContents.length; i++) {
                        if (ComponentProvider.knownPrefs.contains(sharedPrefFolderContents[i])) {
                            String sharedPreferencesToDelete = sharedPrefFolderContents[i];
                            File sharedPreferenceToDelete = new File(packageDir, sharedPreferencesToDelete);
                            // The loop goes on whether or not the delete succeeds; a file that
                            // stays behind has already been emptied by the first pass.
                            if (sharedPreferenceToDelete.delete()) {
                                sharedPreferenceToDelete.getAbsolutePath();
                            } else {
                                sharedPreferenceToDelete.getAbsolutePath();
                            }
                        }
                    }

                    LogHolder logHolder = ComponentProvider.logHolder;
                    Object[] args = {packageDir};
                    logHolder.logger.debug("-- Removed Gimbal Data from {}", args);
                    Object[] noArgs = new Object[0];
                    logHolder.logger.debug("-- Previous ApiKey cleared --", noArgs);
                }

                // The new provider is stored in ComponentProvider.instance only at the end of this
                // block. If any step throws, instance stays null and the next call starts the
                // build again.
                ComponentProvider provider = new ComponentProvider(ComponentProvider.appContext);
                // provider.persistenceStore is read here before anything in this method assigns
                // it, so it comes from the ComponentProvider constructor.
                provider.userAgentBuilder = new GimbalUserAgentBuilder(ComponentProvider.appContext, provider.persistenceStore);
                provider.persistenceConfig = new PersistenceConfig();
                Serializer serializer = provider.serializer = new Serializer();
                PersistenceConfig persistenceConfig = provider.persistenceConfig;
                GimbalUserAgentBuilder userAgentBuilder = provider.userAgentBuilder;
                PersistenceStore persistenceStore = provider.persistenceStore;
                // One RestClientFactory serves the provider. Each consumer gets the result of its
                // own createClient call: the transport holder, the time zone updater, consent,
                // location sending and communication.
                RestTransport restTransport = (provider.restClientFactory = new RestClientFactory(persistenceConfig, userAgentBuilder, persistenceStore, serializer)).createClient();
                provider.restTransportHolder = new RestTransportHolder(restTransport);
                // The time zone receiver is started before the updater that uses the same
                // persistence store and clock is created.
                provider.timeZoneReceiver.start();
                provider.timeZoneUpdater = new TimeZoneUpdater(provider.restClientFactory.createClient(), provider.apiConfig, provider.persistenceStore, provider.clock, new TimeZoneChangeHistory(provider.persistenceStore, provider.clock));
                provider.placeRepo = new PersistenceImpl(ComponentProvider.appContext.getSharedPreferences("GIMBAL_PLACE_REPO", Context.MODE_PRIVATE));
                // The "eventlog.log" queue and its UploadClient are shared by the analytics sender
                // and, further down, by SdkInfo.
                AnalyticsFileQueue eventLogQueue = new AnalyticsFileQueue("eventlog.log", ComponentProvider.appContext, provider.uploadClient = new UploadClient(provider.persistenceConfig, provider.persistenceStore));
                provider.analyticsSender = new AnalyticsEventSender(provider.persistenceStore, provider.clock, eventLogQueue, provider.apiConfig, ComponentProvider.appContext.getPackageName(), provider.remoteLoggingLevelSensor);
                provider.uploadStore = new UploadStore(ComponentProvider.appContext);
                RestTransport consentTransport = provider.restClientFactory.createClient();
                RestUrlBuilder apiConfig = provider.apiConfig;
                PersistenceStore consentStore = provider.persistenceStore;
                // The consent GET and DELETE handlers share one transport, and ConsentHandler gets
                // both together with the device registration.
                GetRequestHandler<UserPushDetail> consentService = new GetRequestHandler<>(consentTransport);
                DeleteRequestHandler deleteRequestService = new DeleteRequestHandler(consentTransport);
                provider.consentHandler = new ConsentHandler(consentStore, consentService, deleteRequestService, apiConfig, provider.deviceRegistration);
                provider.consentRequest = new ConsentRequest(ComponentProvider.appContext, provider.consentHandler, provider.deviceRegistration, provider.uploadStore);
                provider.locationSender = new LocationSender(provider.apiConfig, provider.gimbalConfig, provider.restClientFactory.createClient());
                provider.communicationStore = new CommunicationStore(ComponentProvider.appContext.getSharedPreferences("GIMBAL_CACHED_COMMUNICATION_REPO", Context.MODE_PRIVATE));
                provider.communication = new Communication(provider.apiConfig, provider.restClientFactory.createClient());
                // The Play Services check decides once, at build time, which location provider the
                // provider keeps; when it is false a NullLocationProvider fills the same field.
                if (provider.playServicesChecker.isAvailable()) {
                    provider.locationProvider = new LocationProvider(ComponentProvider.appContext, provider.persistenceStore);
                } else {
                    provider.locationProvider = new NullLocationProvider();
                }
                provider.sdkInfo = new SdkInfo(provider.persistenceStore, ComponentProvider.appContext.getPackageName(), provider.placeRepo, eventLogQueue, new SerializerAdapter(new Serializer()), provider.analyticsSender, provider.uploadClient);
                Context sdkContext = ComponentProvider.appContext;
                RestTransportHolder transportHolder = provider.restTransportHolder;
                String packageName = sdkContext.getPackageName();
                (provider.sdk = new Sdk(provider, transportHolder, packageName)).initializer.start();
                provider.analyticsSender.uploadJob = provider.sdk.uploadJob;
                provider.consentBuilder = new ConsentRequestBuilder();

                BroadcastSender broadcastSender = new BroadcastSender(ComponentProvider.appContext);
                ServiceSender serviceSender = new ServiceSender(ComponentProvider.appContext);
                IntentFactory intentFactory = new IntentFactory(ComponentProvider.appContext);
                // LocationManager takes the Sdk's sync job, so it can only be built after the Sdk
                // exists.
                provider.locationManager = new LocationManager(provider.persistenceStore, provider.sdk.syncJob, provider.clock, broadcastSender, serviceSender, intentFactory);
                provider.geofenceIds = new GeofenceIdStore(ComponentProvider.appContext.getSharedPreferences("requested_geofence_ids", Context.MODE_PRIVATE));
                Sdk sdk = provider.sdk;
                ComponentProvider.appContext.getPackageName();
                // The location job is attached to the Sdk after the location manager and location
                // provider it depends on have been built.
                sdk.locationJob = new LocationJobService(sdk.components, sdk.transportHolder, provider.locationManager, provider.locationProvider, provider.gimbalConfig, provider.persistenceStore);
                PersistenceStore schedulerStore;
                // The scheduler is always created and kept on the provider, but schedule() is
                // called only when consent is already stored; the three jobs are registered either
                // way.
                SdkScheduler locationScheduler = new SdkScheduler(provider.sdk, provider.jobManager, schedulerStore = provider.persistenceStore, provider.reportingService);
                provider.scheduler = locationScheduler;
                if (schedulerStore.hasConsent()) {
                    locationScheduler.schedule();
                }
                // Jobs are registered in the order sync, refresh, location, so the registry knows
                // about all three even before consent allows scheduling.
                locationScheduler.jobRegistry.register(locationScheduler.sdk.syncJob);
                locationScheduler.jobRegistry.register(locationScheduler.sdk.refreshJob);
                locationScheduler.jobRegistry.register(locationScheduler.sdk.locationJob);
                // Storing the provider here, still inside the lock, makes it visible to
                // ComponentProvider.current() in the stages below.
                ComponentProvider.instance = provider;
            }
        }

        // LocationEngine keeps its own context field, set only if still null, independent of the
        // engine instance check that follows.
        if (LocationEngine.appContext == null) {
            LocationEngine.appContext = appContext;
        }

        // The location engine is built once. Every dependency is taken from the provider built or
        // reused above.
        if (LocationEngine.instance == null) {
            LocationEngine instance = new LocationEngine();
            LocationEngine.instance = instance;

            ComponentProvider provider = ComponentProvider.current();
            RestClientFactory restClientFactory = provider.restClientFactory;
            RestUrlBuilder apiConfig = provider.apiConfig;
            PersistenceStore persistenceStore = provider.persistenceStore;
            GimbalConfig gimbalConfig = provider.gimbalConfig;
            // This transport belongs only to the place-bubble list handler passed to the place
            // repository.
            RestTransport restTransport = restClientFactory.createClient();
            ConfigService configService = instance.configService;
            GmsServiceUtil gmsServiceUtil = new GmsServiceUtil(LocationEngine.appContext);
            ServiceConfig serviceConfig = new ServiceConfig(LocationEngine.appContext);
            GeofenceDeserializer geofenceDeserializer = new GeofenceDeserializer();
            ListRequestHandler<PlaceBubble> placeBubbleHandler = new ListRequestHandler<>(restTransport);
            // The repository combines remote place bubbles, the provider's place preference store
            // and the engine's config service. Further down it also gets the location config
            // service and the ad profile repository.
            instance.placeRepository = new PlaceBeaconRepo(apiConfig, gmsServiceUtil, serviceConfig, provider.placeRepo, geofenceDeserializer, placeBubbleHandler, configService, new SystemClock());

            OrganizationPlaceEventCache eventRepo = new OrganizationPlaceEventCache(LocationEngine.appContext);
            // Place events go through a broker backed by the organization place event cache.
            instance.placeEventBroker = new PlaceEventBroker(eventRepo);
            (instance.screenSensor = new ScreenSensor(LocationEngine.appContext, persistenceStore, provider.remoteLoggingLevelSensor)).start();
            // The device state machine reads the screen sensor, which is started on the line
            // above.
            instance.deviceStateMachine = new DeviceStateMachine(instance.screenSensor);

            PlayServicesChecker playServicesChecker;
            // playServicesChecker is captured here for the one-time location probe below.
            new SettingsProvider(provider.buildConfigProvider, playServicesChecker = provider.playServicesChecker);
            Context serviceContext = LocationEngine.appContext;
            ConfigProperties configProperties = instance.configProperties;
            PlaceEventSource placeEventSource = instance.placeEventBroker;
            PlaceDataSource placeDataSource = instance.placeRepository;
            DeviceStateMachine deviceStateMachine = instance.deviceStateMachine;
            RemoteLogger remoteLogger = provider.remoteLogger;
            RemoteLoggingLevelSensor remoteLoggingLevelSensor = provider.remoteLoggingLevelSensor;
            SamplingProvider samplingProvider = provider.samplingProvider;
            if (PlayServicesChecker.available == null) {
                // Play Services location support is probed once and the result cached.
                boolean available;
                try {
                    if (playServicesChecker.isAvailable()) {
                        // This reflective lookup of getFusedLocationProviderClient(Context) is the
                        // probe. A missing class raises NoClassDefFoundError and a missing method
                        // raises NoSuchMethodException, and both leave the cached flag false. Any
                        // other exception propagates and leaves the flag null, so the probe runs
                        // again next time.
                        LocationServices.class.getMethod("getFusedLocationProviderClient", Context.class);
                        available = true;
                    } else {
                        available = false;
                    }
                } catch (NoClassDefFoundError e) {
                    // A NoClassDefFoundError is caught and logged; it means the location part of
                    // Play Services is not on the classpath at runtime.
                    LogHolder log = PlayServicesChecker.log;
                    Object[] args = new Object[0];
                    log.logger.error("LocationServices not available to Gimbal - requires play-services-location dependency.",
                            args);
                    available = false;
                } catch (NoSuchMethodException e) {
                    LogHolder log = PlayServicesChecker.log;
                    Object[] args = new Object[0];
                    log.logger.error("LocationServices not available to Gimbal - requires Play Services version 11.0 or later.",
                            args);
                    available = false;
                }
                // The cached value is shared by every later call and by all code that reads
                // PlayServicesChecker.available.
                PlayServicesChecker.available = available;
            }
            LocationService locationService;
            // The modern service needs both a positive probe and API 26 or higher. For example,
            // API 25 with Play Services or API 28 without it both take the legacy branch. Only the
            // legacy service also gets the event source and the device state machine.
            if (PlayServicesChecker.available && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                locationService = new ModernLocationService(serviceContext, configProperties, placeDataSource, persistenceStore, gimbalConfig, remoteLogger, remoteLoggingLevelSensor, samplingProvider);
            } else {
                locationService = new LegacyLocationService(serviceContext, configProperties, placeEventSource, placeDataSource, deviceStateMachine, persistenceStore, gimbalConfig, remoteLogger, remoteLoggingLevelSensor, samplingProvider);
            }
            instance.locationService = locationService;
            // The chosen service is stored on the engine and started before the update listener
            // and config wiring below.
            locationService.start();
            instance.locationLogUtil = new LocationLogUtil(persistenceStore, LocationEngine.appContext);

            // The listener forwards location service events into the same place event broker the
            // legacy service was given.
            LocationUpdateListener updateListener = new LocationUpdateListener(instance.placeEventBroker);
            locationService.getEventSource().addListener(updateListener);

            LocationServiceConfig locationServiceConfig = instance.locationService.getConfig();
            LocationConfigService locationConfigService = instance.locationService.getConfigService();
            // The repository is a PlaceBeaconRepo, since it was created as one above. It gets a
            // reference to the location config service and also listens to it, so config changes
            // reach the repository.
            if (placeDataSource instanceof PlaceBeaconRepo) {
                PlaceBeaconRepo beaconRepo = (PlaceBeaconRepo) placeDataSource;
                beaconRepo.locationConfigService = locationConfigService;
                locationConfigService.addListener(beaconRepo);
            }
            // The service's config registers its config service, and the engine keeps that config
            // service too.
            locationServiceConfig.register(locationConfigService);
            instance.locationConfigService = locationConfigService;

            (instance.profileManager = new ProfileManager(instance, provider)).loader.start();
            // As with the Sdk scheduler, profile jobs are scheduled only when consent is already
            // stored.
            ProfileScheduler profileScheduler = instance.profileScheduler = new ProfileScheduler(instance.profileManager, provider.jobManager, persistenceStore);
            if (persistenceStore.hasConsent()) {
                profileScheduler.schedule();
            }
            // The cast relies on the repository created above, and it needs the profile manager
            // built above, since its ad profile repository is handed to the place repository.
            PlaceDataSource placeRepository = instance.placeRepository;
            ((PlaceBeaconRepo) placeRepository).adProfileRepository = instance.profileManager.adProfileRepository;
        }


        // The proximity executor is built once. Its context, components, stores, config and
        // sensors are copied from the provider before anything else is wired.
        if (Executor.instance == null) {
            Executor.appContext = appContext;
            Executor executor = new Executor();
            Executor.instance = executor;
            ComponentProvider current = ComponentProvider.current();
            executor.components = current;
            executor.persistenceStore = current.persistenceStore;
            executor.gimbalConfig = current.gimbalConfig;
            executor.remoteLoggingLevelSensor = current.remoteLoggingLevelSensor;
            executor.buildConfigProvider = current.buildConfigProvider;
            Context storeContext = Executor.appContext.getApplicationContext();
            // The ProximityStore check and set are done under its class lock, so at most one store
            // is created.
            synchronized (ProximityStore.class) {
                if (ProximityStore.instance == null) {
                    ProximityStore.instance = new ProximityStore(storeContext);
                }
            }

            ComponentProvider provider = executor.components;
            executor.sessionClient = provider.sessionClient;
            executor.sequenceProvider = new SequenceProvider(provider.gimbalConfig);
            PersistenceConfig persistenceConfig = provider.persistenceConfig;
            Serializer serializer;
            // A single shared serializer with SerializerModule registered exactly once; it backs
            // the sighting upload client below, not the provider's own serializer.
            synchronized (SerializerHolder.class) {
                if (SerializerHolder.instance == null) {
                    (SerializerHolder.instance = new Serializer()).registerModule(new SerializerModule());
                }
                serializer = SerializerHolder.instance;
            }
            PersistenceStore persistenceStore = executor.components.persistenceStore;
            String packageName = Executor.appContext.getPackageName();
            PersistenceImpl placeRepo = executor.components.placeRepo;
            // The proximity place repository wraps the same preference-backed place store as the
            // provider, so both read the same saved places.
            executor.placeRepository = new ProximityPlaceRepository(placeRepo);
            BeaconManager.getInstance();

            RemoteLoggingLevelSensor sensor = executor.remoteLoggingLevelSensor;
            RemoteLogger remoteLogger = executor.components.remoteLogger;
            // Same lazy pattern as getSightingRecorder: an earlier recorder is reused and its
            // original sensor and logger are kept.
            if (SightingRecorder.instance == null) {
                SightingRecorder.instance = new SightingRecorder(sensor, remoteLogger);
            }
            SightingRecorder sightingRecorder = SightingRecorder.instance;
            executor.beaconSettingsStore = new BeaconSettingsStore(executor.components.samplingProvider, executor.persistenceStore, executor.gimbalConfig);
            executor.beaconRegistry = new BeaconRegistry();
            // This single map is shared by the scan controller and the scanner control, so both
            // work on the same beacon entries.
            executor.beaconMap = new HashMap<>();
            (executor.bluetoothReceiver = new BluetoothStateChangeReceiver(executor.persistenceStore, Executor.appContext)).start();
            BeaconScanController scanController = executor.scanController = new BeaconScanController(executor.beaconRegistry, executor.beaconMap);
            // Bluetooth state changes seen by the receiver started above are passed to the scan
            // controller.
            executor.bluetoothReceiver.stateListeners.register(scanController);

            BeaconStore beaconService = BeaconManager.getInstance().beaconStore;
            OnboardBeaconDetector onboardBeaconDetector = new OnboardBeaconDetector();
            SamplingProvider samplingProvider = executor.components.samplingProvider;
            TimeSource clock = ComponentProvider.current().clock;
            GimbalConfig gimbalConfig = executor.gimbalConfig;
            // One BeaconFilter and one OnboardBeaconDetector are shared by the scanner control and
            // the task runner.
            BeaconFilter beaconFilter = new BeaconFilter(clock, gimbalConfig);
            ScannerControl scannerControl;
            executor.scannerControl = scannerControl = new ScannerControl(beaconService, executor.scanController, executor.gimbalConfig, executor.persistenceStore, samplingProvider, executor.beaconMap, onboardBeaconDetector, beaconFilter);
            // The sighting processor uploads through a client from a separate RestClientFactory
            // built with the shared SerializerHolder serializer. The receiver UUID is read once
            // here and passed in at construction.
            executor.sightingProcessor = new SightingProcessorImpl(executor.components.getScheduler(), clock, executor.gimbalConfig, new SightingProcessorImpl.UploadTarget(new RestClientFactory(persistenceConfig, executor.components.userAgentBuilder, persistenceStore, serializer).createClient(), executor.components.apiConfig), executor.persistenceStore.getReceiverUuid());
            // One RSSI smoother is shared by the task runner and the place sighting processor, so
            // both see the same smoothed values.
            RssiSmoother rssiSmoother = new RssiSmoother(clock, executor.gimbalConfig);
            executor.taskRunner = new TaskRunner(beaconService, executor.persistenceStore, samplingProvider, beaconFilter, executor.gimbalConfig, rssiSmoother, onboardBeaconDetector, sightingRecorder);
            VisitFilter visitFilter = new VisitFilter(clock);
            BeaconSettingsProvider beaconSettingsProvider = new BeaconSettingsProvider(executor.gimbalConfig);
            executor.visitHandler = new PlaceVisitHandler();
            executor.visitSampler = new VisitSampler(executor.components.gimbalConfig, clock, visitFilter);

            TaskRunner taskRunner = executor.taskRunner;
            ProximityPlaceRepository placeRepository = executor.placeRepository;
            ArrivalPolicy arrivalPolicy = new ArrivalPolicy();
            DeparturePolicy departurePolicy = new DeparturePolicy();
            VisitSampler visitSampler = executor.visitSampler;
            PlaceVisitHandler visitHandler = executor.visitHandler;
            // Place sightings go through the smoother, the place repository, the arrival and
            // departure policies, and then to the visit handler.
            PlaceSightingProcessor placeSightingProcessor = executor.placeSightingProcessor = new PlaceSightingProcessor(rssiSmoother, placeRepository, arrivalPolicy, departurePolicy, visitHandler);
            SightingProcessorImpl sightingProcessor = executor.sightingProcessor;
            // The dispatcher sends each sighting to both the upload processor and the place
            // sighting processor.
            executor.sightingDispatcher = new SightingDispatcher(sightingProcessor, placeSightingProcessor);
            BeaconTypeDetector detector = executor.beaconTypeDetector = BeaconManager.getInstance().detector;
            (executor.beaconScanner = executor.createScanner(executor.sightingDispatcher, detector, executor.remoteLoggingLevelSensor)).start();

            BeaconScanController controller = executor.scanController;
            BeaconScanner beaconScanner = executor.beaconScanner;
            // If the controller has no scanner yet, the new one is just set. Otherwise the
            // controller is stopped, the scanner swapped and the controller started again, so it
            // does not keep running on the old scanner.
            if (controller.scanner == null) {
                controller.scanner = beaconScanner;
            } else {
                controller.stop();
                controller.scanner = beaconScanner;
                controller.start();
            }

            SightingProcessorImpl coordinatorProcessor = executor.sightingProcessor;
            // The coordinator gets the executor, the upload processor and the provider; its
            // scheduler, settings and place repository are read below to build the closer,
            // forwarder and listener.
            ProximityCoordinator coordinator = new ProximityCoordinator(executor, coordinatorProcessor, executor.components);
            ScannerControl control = executor.scannerControl;
            // The visit closer is registered as a listener of the scanner control, which schedules
            // it.
            VisitCloser visitCloser = coordinator.visitCloser = new VisitCloser(coordinator.scheduler, clock, placeSightingProcessor, "GimbalVisitCloser");
            control.listeners.add(visitCloser);
            // Both the forwarder and the visit listener are registered on the coordinator's
            // sighting events.
            coordinator.sightingForwarder = new SightingForwarder(coordinator.placeRepository, coordinator.scheduler, coordinator.sightingProcessor, coordinator.settings);
            coordinator.visitListener = new VisitListener(coordinator.placeRepository, coordinator.scheduler, coordinator.proximityManager.visitHandler, coordinator.settings);
            coordinator.sightingEvents.register(coordinator.sightingForwarder);
            coordinator.sightingEvents.register(coordinator.visitListener);
            executor.coordinator = coordinator;
            // These back-links close the loop: the visit handler reports to the coordinator's
            // visit listener, and the sighting processor reports to its forwarder.
            executor.visitHandler.visitListener = coordinator.visitListener;
            executor.sightingProcessor.sightingListener = coordinator.sightingForwarder;
            (executor.scanMonitor = new ScanMonitor(executor.scanController, ComponentProvider.current().clock, executor.persistenceStore, executor.gimbalConfig)).start();

            GimbalConfig config = executor.gimbalConfig;
            // The executor watches only "allowKitKat" in config and "Api_Key" and
            // "Location_Permission" in the persistence store.
            String[] configKeys = {"allowKitKat"};
            // Config must be loaded before a listener is registered on its preferences.
            config.ensureLoaded();
            config.preferences.registerListener(executor, configKeys);
            PersistenceStore store = executor.persistenceStore;
            String[] storeKeys = {"Api_Key", "Location_Permission"};
            store.preferences.registerListener(executor, storeKeys);
            // Calling the handler once with the current API key makes the executor act on it now,
            // without waiting for the preference to change.
            executor.onPreferenceChanged("Api_Key", executor.persistenceStore.getApiKey());

            Context executorContext = Executor.appContext;
            String servicePackageName = executorContext.getPackageName();
            // The action is the bare package name, and setPackage restricts resolution to this
            // app's own components. As below, only before API 26, where a background start of a
            // service is still allowed; from API 26 on the proximity work runs on the scan
            // receiver and the jobs.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Intent intent = new Intent(servicePackageName);
                intent.setPackage(executorContext.getPackageName());
                executorContext.startService(intent);
                // The info log names the package that started the proximity service.
                LogHolder log = Executor.log;
                Object[] args = {executorContext.getPackageName()};
                log.logger.info("Proximity Service started by {}", args);
            }
        }

        // ServiceLauncher keeps its own context, set only if still null, and its instance is
        // checked separately.
        if (ServiceLauncher.appContext == null) {
            ServiceLauncher.appContext = appContext;
        }

        if (ServiceLauncher.instance == null) {
            ServiceLauncher.instance = new ServiceLauncher(ServiceLauncher.appContext);
            Context launchContext = ServiceLauncher.appContext;
            // Before API 26 the service start is requested with the action made from the package
            // name plus ".service.GIMBAL_SERVICE", for example
            // "com.example.app.service.GIMBAL_SERVICE". setPackage limits resolution to this app;
            // from API 26 on nothing is started here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                Logger receiverLog = GimbalServiceStartStopReceiver.log;
                String action = launchContext.getPackageName() + ".service.GIMBAL_SERVICE";
                Intent intent = new Intent(action);
                intent.setPackage(launchContext.getPackageName());
                launchContext.startService(intent);
                LogHolder log = ServiceLauncher.log;
                String message = "Gimbal Service starting - " + launchContext.getPackageName();
                Object[] args = new Object[0];
                log.logger.info(message, args);
            }
        }
    }

    /**
     * Returns normally for any non-null value. For null it throws IllegalArgumentException, for
     * example checkNotNull(null, "context") gives "context can not be null".
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " can not be null");
        }
    }

    /**
     * Same naming rule as createClassLogger, but it returns a LogHolder, whose logger field the
     * code above calls.
     */
    public static LogHolder createLogHolder(Class<?> cls) {
        String name = cls.getName();
        return new LogHolder(name);
    }

    /**
     * Same mapping as toProtocolPlace but also copies the entry delay in seconds. A null attribute
     * list again leaves the target's attributes unset instead of setting an empty list.
     */
    public static ProtocolPlace toProtocolPlaceFromInternal(InternalPlace place) {
        ProtocolPlace protocolPlace = new ProtocolPlace();
        protocolPlace.setId(place.getId());
        protocolPlace.setUuid(place.getUuid());
        protocolPlace.setName(place.getName());
        protocolPlace.setDomain(place.getDomain());
        protocolPlace.setEntryDelayInSeconds(place.getEntryDelayInSeconds());
        if (place.getAttributes() != null) {
            List<ProtocolPlaceAttribute> protocolAttributes = new ArrayList<ProtocolPlaceAttribute>();
            for (InternalAttribute attribute : place.getAttributes()) {
                ProtocolPlaceAttribute protocolAttribute = new ProtocolPlaceAttribute();
                protocolAttribute.setKey(attribute.getKey());
                protocolAttribute.setValue(attribute.getValue());
                protocolAttributes.add(protocolAttribute);
            }
            protocolPlace.setAttributes(protocolAttributes);
        }

        return protocolPlace;
    }

    /**
     * One worker thread, so submitted tasks run one at a time in submission order. A fixed pool's
     * core thread does not time out, so it stays alive until the service is shut down. The thread
     * factory gets the given name and the "{0}" pattern.
     */
    public static ExecutorService newNamedExecutor(String threadName) {
        return Executors.newFixedThreadPool(1, new PlaceThreadFactory(threadName, "{0}"));
    }

    /**
     * Passes null through unchanged. toUpperCase() without a Locale uses the default locale, so
     * the result can differ by device; under a Turkish locale, for example, "i" becomes a dotted
     * capital I.
     */
    public static String toUpperOrNull(String src) {
        return src != null ? src.toUpperCase() : null;
    }
}

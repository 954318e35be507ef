/*
 * Holds the SDK's server work. register sends the stored API key once, stores the registration and
 * turns places on, then calls refresh. refresh fetches the places into the executor's place
 * repository and the communications into the communication store. The sync and refresh jobs repeat
 * reportClientState and refresh, and the communication job delivers scheduled communications
 * through a CommunicationSender. The constructor only builds these objects: it starts no thread
 * and schedules no job.
 */
package app.places.bootstrap.sdk;

import android.content.Context;

import app.communication.DelayedCommunicationJob;
import app.location.scheduling.BaseJob;
import app.notification.NotificationFactory;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.communication.notification.CommunicationSender;
import app.places.bootstrap.communication.notification.ScheduledCommunicationStore;
import app.places.bootstrap.location.LocationJobService;
import app.places.bootstrap.rest.client.ListRequestHandler;
import app.places.bootstrap.system.services.SystemServices;
import app.places.logging.Logger;
import app.places.manager.Executor;
import app.rest.client.PostRequestHandler;
import app.rest.client.RestException;
import app.rest.client.RestTransportHolder;

import com.ralrelix.internal.protocol.ClientStateInfo;
import com.ralrelix.internal.protocol.RegistrationProperties;
import com.ralrelix.protocol.ProtocolPlace;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's work with its server. The initializer registers a stored API key that is not registered
 * yet; registering turns places on. The sync job reports the client state, the refresh job fetches
 * the places whose beacons are looked for and the communications, the communication job delivers
 * the scheduled communications when they are due.
 */
public class Sdk {
    public static final Logger log = new Logger(Sdk.class.getName());
    /**
     * 24 × 3,600,000 = 86,400,000 ms, one day.
     */
    public static final long SYNC_INTERVAL_MILLIS = 24L * 3600000L;
    /**
     * One hour.
     */
    public static final long REFRESH_INTERVAL_MILLIS = 3600000L;

    public final ComponentProvider components;
    public final RestTransportHolder transportHolder;
    public final String packageName;
    /**
     * Created here but not started; when run, it calls register off the caller's thread.
     */
    public final Thread initializer;
    public final BaseJob syncJob;
    public final BaseJob refreshJob;
    public final DelayedCommunicationJob communicationJob;
    /**
     * The analytics upload job; nothing queues analytics events in this app.
     */
    public BaseJob uploadJob;
    /**
     * The constructor does not set this.
     */
    public LocationJobService locationJob;

    public Sdk(final ComponentProvider components, RestTransportHolder transportHolder, String packageName) {
        this.components = components;
        this.transportHolder = transportHolder;
        this.packageName = packageName;
        initializer = new Thread(new Runnable() {
            @Override
            public void run() {
                register();
            }
        }, "GimbalInitializer");
        syncJob = new BaseJob(components.jobManager, components.clock, "SYNC_JOB") {
            @Override
            public void runJob(AtomicBoolean aborted) {
                reportClientState();
            }

            @Override
            public boolean isRepeating() {
                return true;
            }

            @Override
            public long nextRunDelay() {
                return getLastRunTime() + SYNC_INTERVAL_MILLIS;
            }
        };
        refreshJob = new BaseJob(components.jobManager, components.clock, "REFRESH_JOB") {
            @Override
            public void runJob(AtomicBoolean aborted) {
                refresh();
            }

            @Override
            public boolean isRepeating() {
                return true;
            }

            @Override
            public long nextRunDelay() {
                return getLastRunTime() + REFRESH_INTERVAL_MILLIS;
            }
        };
        Context context = components.applicationComponent.context;
        // Scheduled communications and delivery times live in two separate preferences files.
        communicationJob = new DelayedCommunicationJob(components.jobManager, components.clock,
                new ScheduledCommunicationStore(context.getSharedPreferences("GIMBAL_SCHEDULED_COMMUNICATIONS", Context.MODE_PRIVATE)),
                new CommunicationSender(components.communicationStore, new NotificationFactory(context, new SystemServices(context)),
                        context.getSharedPreferences("GIMBAL_COMMUNICATION_DELIVERIES", Context.MODE_PRIVATE), components.clock));
    }

    /**
     * Registers the stored API key with the server, once; the server refusing it leaves the SDK
     * unregistered. Registered, places are on and the places are fetched.
     */
    public synchronized void register() {
        // Returns early with no API key stored, or when the device is already registered.
        if (components.persistenceStore.getApiKey() == null || components.persistenceStore.isRegistered()) {
            return;
        }
        RegistrationProperties registration;
        // synchronized serializes callers such as the initializer thread and the dispatch thread.
        // A later caller then sees the earlier result through isRegistered.
        try {
            registration = new PostRequestHandler<RegistrationProperties>(transportHolder.transport).invoke(
                    components.apiConfig.buildRootUrl("rest", "v4", "registration"), null, null, RegistrationProperties.class);
        } catch (RestException e) {
            // A refused registration is only logged; nothing is stored and places stay as they
            // were.
            log.warn("Registration refused: {}", e.getMessage());
            return;
        }
        // Stored before Places_Enabled and before refresh, so the later steps run only once
        // registration has succeeded.
        components.persistenceStore.preferences.putObject("Registration_Properties", registration);
        components.persistenceStore.preferences.putBoolean("Places_Enabled", true);
        refresh();
    }

    public void reportClientState() {
        // The five populate calls fill one ClientStateInfo, which is then sent in a single POST.
        ClientStateInfo info = new ClientStateInfo();
        components.reportingService.populateAppInfo(info);
        components.reportingService.populateSettings(info);
        components.reportingService.populateEstablishedLocationCount(info);
        components.reportingService.populateLocationPermissions(info);
        components.reportingService.populateLocationProviders(info);
        new PostRequestHandler<Void>(transportHolder.transport).invoke(
                components.apiConfig.buildUserUrl("v4", "clientstate"), null, info, Void.class);
    }

    /**
     * Fetches the places whose beacons the proximity manager looks for, and the communications.
     */
    public void refresh() {
        List<ProtocolPlace> places = new ListRequestHandler<ProtocolPlace>(transportHolder.transport).invoke(
                components.apiConfig.buildUserUrl("v4", "places"), new HashMap<String, String>(), ProtocolPlace.class);
        Executor executor = Executor.getInstance();
        // With no Executor instance, the fetched places are dropped, but the communications are
        // still fetched.
        if (executor != null) {
            executor.placeRepository.storePlaces(places.toArray(new ProtocolPlace[0]));
        }
        // Receiving throws RestException when the server refuses, which ends the refresh.
        components.communication.receive(components.communicationStore);
    }
}

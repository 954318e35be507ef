/*
 * Keeps the places' geofences in the persistent store and replaces them from the server whenever a
 * new location configuration arrives. getPlaceBubbles only reads the store, so it answers from the
 * last successful fetch and never waits on the network. A config change starts a background thread
 * that runs refresh, which overwrites the stored list on success and keeps the old one on failure.
 */
package app.geo.engine.location.places;

import app.geo.engine.location.config.remote.ConfigService;
import app.geo.engine.location.provider.LocationConfigService;
import app.geo.engine.location.provider.config.LocationServiceConfig;
import app.geo.engine.location.provider.geofence.GeofenceDeserializer;
import app.places.bootstrap.rest.client.ListRequestHandler;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.logging.Logger;
import app.rest.client.RestException;
import app.rest.client.UserNotFoundException;
import app.rest.client.RestUrlBuilder;
import app.util2.SystemClock;

import com.qsl.faar.protocol.PlaceBubble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The places' geofences: fetched from the SDK's server (rest/v4/user/&lt;id&gt;/bubbles) when the
 * location configuration is given, and kept in the place store ("Place_Bubbles").
 */
public class PlaceBeaconRepo implements PlaceDataSource, LocationConfigService.Listener {
    public static final Logger log = new Logger(PlaceBeaconRepo.class.getName());

    public final RestUrlBuilder urlBuilder;
    public final GmsServiceUtil gmsServiceUtil;
    public final ServiceConfig serviceConfig;
    public final PersistenceImpl store;
    public final GeofenceDeserializer geofenceDeserializer;
    public final ListRequestHandler<PlaceBubble> placeBubbleHandler;
    public final ConfigService configService;
    public final SystemClock clock;
    /**
     * Not set by the constructor; it stays null until assigned.
     */
    public LocationConfigService locationConfigService;
    /**
     * The user's profile, from the location engine's profile manager.
     */
    public PersistenceImpl adProfileRepository;

    public PlaceBeaconRepo(RestUrlBuilder urlBuilder, GmsServiceUtil gmsServiceUtil, ServiceConfig serviceConfig,
                           PersistenceImpl store, GeofenceDeserializer geofenceDeserializer,
                           ListRequestHandler<PlaceBubble> placeBubbleHandler, ConfigService configService, SystemClock clock) {
        this.urlBuilder = urlBuilder;
        this.gmsServiceUtil = gmsServiceUtil;
        this.serviceConfig = serviceConfig;
        this.store = store;
        this.geofenceDeserializer = geofenceDeserializer;
        this.placeBubbleHandler = placeBubbleHandler;
        this.configService = configService;
        this.clock = clock;
    }

    @Override
    public List<PlaceBubble> getPlaceBubbles() {
        // Passes an empty array as the default and wraps the stored array in a fresh ArrayList, so
        // callers can change the list without touching the store.
        return new ArrayList<PlaceBubble>(Arrays.asList(store.getObject("Place_Bubbles", PlaceBubble[].class, new PlaceBubble[0])));
    }

    /**
     * Fetches the geofences and keeps them; on failure, or before the device is registered, the
     * kept ones stay.
     */
    public void refresh() {
        try {
            // Builds the user-scoped v4 bubbles URL and sends no body; the handler parses the
            // reply as a list of PlaceBubble.
            List<PlaceBubble> bubbles = placeBubbleHandler.invoke(urlBuilder.buildUserUrl("v4", "bubbles"), null, PlaceBubble.class);
            // The whole stored array is replaced, so an empty reply leaves no geofences.
            store.putObject("Place_Bubbles", bubbles.toArray(new PlaceBubble[0]));
        } catch (RestException | UserNotFoundException e) {
            // Only these two exceptions are caught; any other runtime exception propagates and
            // ends the refresh thread.
            log.warn("Unable to fetch place bubbles: {}", e.getMessage());
        }
    }

    @Override
    public void onLocationConfigChanged(LocationServiceConfig config) {
        // Each config change starts its own thread so the network call stays off the caller's
        // thread; two quick changes run two refreshes at once, and the one that stores last wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, "PlaceBeaconRepo").start();
    }
}

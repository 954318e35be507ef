/*
 * Drives the legacy location engine end to end: simulated GPS fixes entering and then leaving a
 * place's geofence must publish an arrival and a departure. A local SdkServer supplies one bubble
 * for place p1, and PlaceBeaconRepo fetches it over REST. LegacyLocationService, once started and
 * connected to a LocationUpdateListener on the PlaceEventBroker, turns the fixes into PlaceEvents
 * that the test collects. The order matters: start the service, connect listeners and register
 * config, then wait for the repo to hold bubbles before simulating any fix.
 */
package app.geo.engine.location.provider.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.geo.engine.location.config.remote.ConfigService;
import app.geo.engine.location.device.DeviceStateMachine;
import app.geo.engine.location.places.GmsServiceUtil;
import app.geo.engine.location.places.PlaceBeaconRepo;
import app.geo.engine.location.places.ServiceConfig;
import app.geo.engine.location.provider.geofence.GeofenceDeserializer;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.PlaceEvent;
import app.place.event.PlaceEventBroker;
import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.rest.client.ListRequestHandler;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.support.RemoteLogger;
import app.places.bootstrap.support.SamplingProvider;
import app.places.proximity.common.json.mapper.SerializerHolder;
import app.rest.client.RestClientFactory;
import app.rest.client.RestUrlBuilder;
import app.util2.ConfigProperties;
import app.util2.SystemClock;
import com.qsl.faar.protocol.PlaceBubble;
import com.qsl.faar.service.location.sensors.ScreenSensor;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import sdkserver.SdkServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyLocationServiceTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void enteringAndLeavingAPlacesGeofencePublishesArrivalAndDeparture() throws Exception {
        SdkServer server = new SdkServer(0);
        PersistenceStore store = new PersistenceStore(app);
        store.preferences.putString("Server_Base_Url", server.url());
        store.preferences.putString("Registration_Properties", server.register("key").toString());
        // One bubble for p1 in organization 7, centred at 52.52, 13.405 with radius 100.
        server.users.get("u1").put("bubbles", new JSONArray().put(new JSONObject().put("placeId", "p1")
                .put("organizationId", 7).put("latitude", 52.52).put("longitude", 13.405).put("radius", 100)));
        // Fine location permission and an enabled GPS provider let the service receive fixes from
        // the shadowed LocationManager.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager platform = app.getSystemService(LocationManager.class);
        shadowOf(platform).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PlaceBeaconRepo repo = new PlaceBeaconRepo(new RestUrlBuilder(store), new GmsServiceUtil(app), new ServiceConfig(app),
                new PersistenceImpl(app.getSharedPreferences("GIMBAL_PLACE_REPO", 0)), new GeofenceDeserializer(),
                new ListRequestHandler<PlaceBubble>(new RestClientFactory(new PersistenceConfig(), new GimbalUserAgentBuilder(app, store),
                        store, SerializerHolder.getInstance()).createClient()), new ConfigService(), new SystemClock());
        PlaceEventBroker broker = new PlaceEventBroker(new OrganizationPlaceEventCache(app));
        ScreenSensor screen = new ScreenSensor(app, store, new RemoteLoggingLevelSensor());
        // The screen sensor is started before being passed to the DeviceStateMachine.
        screen.start();
        LegacyLocationService service = new LegacyLocationService(app, new ConfigProperties(app), broker, repo,
                new DeviceStateMachine(screen), store, new GimbalConfig(store.preferences), new RemoteLogger(),
                new RemoteLoggingLevelSensor(), new SamplingProvider());
        final List<PlaceEvent> events = new ArrayList<PlaceEvent>();
        // Events are kept in the order the broker publishes them.
        broker.addListener(events::add);
        // wired as PlaceBootstrap wires the location engine
        service.start();
        service.getEventSource().addListener(new LocationUpdateListener(broker));
        service.getConfigService().addListener(repo);
        // The repo is added as a config listener on the line above, before this registration, so
        // it is already listening when the config service is registered.
        service.getConfig().register(service.getConfigService());
        // Waits up to about 5 seconds for the bubbles to arrive; a fix before that would find no
        // geofence to enter.
        for (int i = 0; i < 100 && repo.getPlaceBubbles().isEmpty(); i++) {
            Thread.sleep(50);
        }

        // This fix is about 0.0001 degrees from the centre on each axis, roughly 13 m, well inside
        // radius 100, at time 1,000,000 ms.
        shadowOf(platform).simulateLocation(fix(52.5201, 13.4051, 1000000L));
        // About 0.08 degrees north and 0.095 east, roughly 11 km away and outside the bubble,
        // 600,000 ms after the first fix.
        shadowOf(platform).simulateLocation(fix(52.60, 13.50, 1600000L));
        // Runs the queued main-looper work so both fixes are handled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, events.size());
        assertEquals(PlaceEvent.PlaceEventType.ARRIVE_EVENT, events.get(0).type);
        assertEquals("p1", events.get(0).placeId);
        // The arrival carries the fix's latitude, 52.5201, not the bubble centre.
        assertEquals(52.5201, events.get(0).latitude, 1e-9);
        assertEquals(PlaceEvent.PlaceEventType.DEPART_EVENT, events.get(1).type);
        // Dwell time is 1,600,000 − 1,000,000 = 600,000 ms, the gap between the two fix times.
        assertEquals(Long.valueOf(600000L), events.get(1).dwellTime);
        // The broker's cache must also have stored at least one event.
        assertFalse(broker.cache.getAll().isEmpty());
        server.stop();
    }

    /**
     * Builds a GPS fix with 10 m accuracy whose wall time and elapsed-realtime stamp agree.
     */
    Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10f);
        location.setTime(time);
        // Converts milliseconds to nanoseconds, so 1,000,000 ms becomes 1,000,000,000,000 ns.
        location.setElapsedRealtimeNanos(time * 1000000L);
        return location;
    }
}

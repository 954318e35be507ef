/*
 * Tests how PlaceManager passes locations to PlaceEventListener objects that it holds weakly. The
 * first test connects a LegacyLocationService to Robolectric's LocationManager and checks that a
 * single simulated network fix arrives once, with its coordinates and accuracy kept but its
 * provider renamed. The second clears a handler's weak reference and checks that the next location
 * update removes that handler from both the place monitor and the location manager. Each test
 * replaces ComponentProvider.instance and clears three singletons, so getInstance rebuilds them
 * over the new provider.
 */
package gimbal.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.geo.engine.location.device.DeviceStateMachine;
import app.geo.engine.location.provider.legacy.LegacyLocationService;
import app.location.service.provider.LocationManagerProvider;
import app.location.service.provider.updates.LocationUpdate;
import app.place.event.OrganizationPlaceEventCache;
import app.place.event.PlaceEventBroker;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.ServiceLocator;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.support.RemoteLogger;
import app.places.bootstrap.support.SamplingProvider;
import app.util2.ConfigProperties;
import com.qsl.faar.service.location.sensors.ScreenSensor;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationUpdatesTest {
    @Test
    public void theEnginesLocationsReachAPlaceManagerListener() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentProvider provider = ComponentProvider.instance = new ComponentProvider(app);
        ServiceLocator.instance = null;
        PlaceManager.instance = null;
        LocationManagerProvider.instance = null;
        // Declared final so the anonymous listener can capture it.
        final List<Location> told = new ArrayList<Location>();
        // PlaceManager holds its listeners weakly: the test keeps its own until the end (a GC would drop it)
        PlaceEventListener listener = new PlaceEventListener() {
            @Override
            public void onLocationUpdate(Location location) {
                told.add(location);
            }
        };
        PlaceManager.getInstance().addListener(listener);
        // The permission and an enabled network provider are both set up before start() runs.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager platform = app.getSystemService(LocationManager.class);
        shadowOf(platform).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        new LegacyLocationService(app, new ConfigProperties(app), new PlaceEventBroker(new OrganizationPlaceEventCache(app)),
                ArrayList::new, new DeviceStateMachine(new ScreenSensor(app, provider.persistenceStore, new RemoteLoggingLevelSensor())),
                provider.persistenceStore, provider.gimbalConfig, new RemoteLogger(), new RemoteLoggingLevelSensor(),
                new SamplingProvider()).start();

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.8566);
        fix.setLongitude(2.3522);
        fix.setAccuracy(25f);
        // simulateLocation hands the fix to the registered platform listeners, and idle() runs
        // whatever they post to the main looper before the asserts.
        shadowOf(platform).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, told.size());
        assertEquals(48.8566, told.get(0).getLatitude(), 1e-9);
        assertEquals(25f, told.get(0).getAccuracy(), 0f);
        // The provider is "gimbal", not the network provider of the fix, so the listener receives
        // a new Location built from the fix rather than the same object.
        assertEquals("gimbal", told.get(0).getProvider());
        // Keeps the listener strongly reachable until after the asserts, which is the point that
        // the earlier comment requires.
        Reference.reachabilityFence(listener);
    }

    @Test
    public void aHandlerWhoseListenerIsCollectedLeavesAtItsNextEvent() {
        ComponentProvider.instance = new ComponentProvider(RuntimeEnvironment.getApplication());
        ServiceLocator.instance = null;
        PlaceManager.instance = null;
        LocationManagerProvider.instance = null;
        PlaceManager manager = PlaceManager.getInstance();
        // It compiles with an empty body, so PlaceEventListener leaves nothing for the test to
        // implement.
        PlaceEventListener listener = new PlaceEventListener() {
        };
        manager.addListener(listener);
        // The listeners map is keyed by the app's listener; the handler it returns wraps that
        // listener in a Reference, which clear() can empty.
        PlaceManager.PlaceEventHandler handler = manager.listeners.get(listener);
        handler.listener.clear(); // as the collector does once the app no longer holds its listener

        // The update goes straight into PlaceManager's location manager, skipping the platform.
        // idle() then runs the delivery, which is where the handler finds its listener gone.
        manager.locationManager.onLocationUpdate(new LocationUpdate(48.8566, 2.3522, 25f));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(manager.placeMonitor.callbacks.listeners.contains(handler));
        assertFalse(manager.locationManager.listeners.contains(handler));
    }
}

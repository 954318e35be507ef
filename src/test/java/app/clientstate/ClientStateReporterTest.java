/*
 * Builds a ClientStateReporter from a ComponentProvider's settings, clock, location store and
 * config plus fresh device and platform helpers. It seeds the settings and one established
 * location, runs five populate methods on one ClientStateInfo, and checks the fields they fill
 * against the seeded values.
 */
package app.clientstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.PackageManager;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.device.DeviceHelper;
import app.places.bootstrap.device.Environment;
import app.places.bootstrap.device.RuntimeEnvironment;
import app.places.bootstrap.platform.FirebaseChecker;
import app.places.bootstrap.platform.GooglePlayChecker;
import app.places.bootstrap.platform.PushIdResolver;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.system.services.SystemServices;
import com.ralrelix.android.EstablishedLocation;
import com.ralrelix.internal.protocol.ClientStateInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientStateReporterTest {
    @Test
    public void theStateOfTheSdkAndTheDeviceIsReported() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        ComponentProvider provider = new ComponentProvider(app);
        PersistenceStore settings = provider.persistenceStore;
        // These preference keys are the ones the reporter reads: Api_Key gives the API key, and
        // Communicate_Enabled gives the communicate flag.
        settings.preferences.putString("Api_Key", "key-1");
        settings.preferences.putBoolean("Communicate_Enabled", true);
        // A stored registration with a timestamp of 5 is expected back as the registered state and
        // timestamp 5.
        settings.preferences.putString("Registration_Properties", new JSONObject().put("userId", "u1")
                .put("applicationIdentifier", "app-1").put("registrationTimestamp", 5L).toString());
        // The registrationId here is expected back as the push registration id.
        settings.preferences.putString("Push_Properties", "{\"registrationId\":\"push-1\"}");
        // The store is opened before its repository is written and before the reporter counts
        // locations.
        provider.locationStore.open();
        EstablishedLocation home = new EstablishedLocation();
        home.setId("home");
        // This one stored location is what makes the expected count 1.
        provider.locationStore.repository.store.put(home);
        // Each helper is built fresh from the application, while the clock, location store and
        // config are shared from the provider so the reporter sees the seeded data.
        ClientStateReporter reporter = new ClientStateReporter(app, provider.clock, settings, new Environment(app),
                new DeviceHelper(), new SystemServices(app), provider.locationStore, new RuntimeEnvironment(),
                provider.gimbalConfig, new GooglePlayChecker(app), new PushIdResolver(), new FirebaseChecker());
        ClientStateInfo info = new ClientStateInfo();

        reporter.populateAppInfo(info);
        reporter.populateSettings(info);
        reporter.populateEstablishedLocationCount(info);
        reporter.populateLocationPermissions(info);
        reporter.populateLocationProviders(info);

        assertEquals("key-1", info.getApiKey());
        assertTrue(info.isCommunicateEnabled() && info.isRegistered());
        assertEquals(Long.valueOf(5L), info.getRegistrationTimestamp());
        assertEquals("push-1", info.getPushRegistrationId());
        assertFalse(info.isGooglePlayServicesAvailable());
        assertTrue(info.isFirebaseMessagingAvailable());
        assertEquals(1, info.getEstablishLocationCount());
        // Nothing in the test grants location, so the permission is expected to read as denied.
        assertEquals(PackageManager.PERMISSION_DENIED, info.getLocationPermission());
        assertTrue(info.isSupportsBackgroundPermission());
    }
}

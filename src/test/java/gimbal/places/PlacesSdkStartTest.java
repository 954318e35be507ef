/*
 * Starts the places SDK the way the splash screen does, against an SdkServer whose URL is written
 * into the SDK's preferences. The first test follows it through consent, sync, place refresh and a
 * Bluetooth scan result until the events reach a PlaceEventListener. Before each test every static
 * instance and appContext involved is cleared, so each test starts as a new process would.
 * startFromTheSplashScreen prepares the server, permission and Bluetooth, then startWithTheKey
 * initialises the SDK and calls dispatched, which blocks until the dispatcher thread reaches the
 * point where it was called.
 */
package gimbal.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.consent.request.ConsentRequestBuilder;
import app.geo.engine.location.LocationEngine;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.PlaceBootstrap;
import app.places.bootstrap.ServiceLauncher;
import app.places.bootstrap.ServiceLocator;
import app.places.manager.Executor;
import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;
import com.taldanex.joos.R;
import gimbal.context.ContextHolder;
import lib.sdk.core.SdkInitializer;
import lib.service.client.ServiceClient;
import sdkserver.SdkServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlacesSdkStartTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test here calls startFromTheSplashScreen, so stopServer always finds this set.
     */
    public SdkServer server;
    /**
     * Records, in arrival order, "start" for each visit start and the beacon identifier for each
     * sighting.
     */
    List<String> events = new ArrayList<>();
    PlaceEventListener listener = new PlaceEventListener() {
        public void onVisitStart(Visit visit) { events.add("start"); }
        public void onBeaconSightings(BeaconSighting sighting, List<Visit> visits) { events.add(sighting.getBeacon().getIdentifier()); }
    };

    @Before
    public void freshProcess() {
        ComponentProvider.instance = null;
        // One chained assignment clears the static appContext of all four classes.
        ComponentProvider.appContext = LocationEngine.appContext = Executor.appContext = ServiceLauncher.appContext = null;
        LocationEngine.instance = null;
        Executor.instance = null;
        ServiceLauncher.instance = null;
        ContextHolder.shared = null;
        ServiceLocator.instance = null;
        PlaceManager.instance = null;
        CommunicateConsentManager.instance = null;
        EstablishedLocationsManager.instance = null;
    }

    /** The SDK server stand-in, and what the splash screen does once location is granted. */
    public ComponentProvider startFromTheSplashScreen() throws Exception {
        server = new SdkServer(0);
        // The base URL is saved with commit(), which writes synchronously, so it is in place
        // before the SDK is initialised.
        app.getSharedPreferences("Gimbal_Storage_File", 0).edit().putString("Server_Base_Url", server.url()).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The default adapter is enabled here so that a BLE scanner exists when the first test
        // looks for the active scan.
        BluetoothAdapter.getDefaultAdapter().enable();
        return startWithTheKey();
    }

    /** What the splash screen does once location is granted: the SDK starts with the key. */
    ComponentProvider startWithTheKey() throws Exception {
        // The key comes from resources; the first test finds the same value in the persistence
        // store and in the server's clientstate.
        String key = app.getString(R.string.sdk_app_key);
        SdkInitializer.init(app, key);
        ServiceClient.getInstance(app).setAppKey(key);
        ServiceClient.getInstance(app).start();
        ComponentProvider provider = ComponentProvider.getInstance();
        dispatched(provider);
        return provider;
    }

    /** Waits for what the SDK's dispatch thread has to do (it registers the key there). */
    void dispatched(ComponentProvider provider) throws InterruptedException {
        // The countdown is posted to the dispatcher's looper, which handles messages in order, so
        // await() returns only after the work queued there earlier has run.
        CountDownLatch done = new CountDownLatch(1);
        new Handler(provider.dispatcher.getLooper()).post(done::countDown);
        done.await();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theSplashScreenStartsTheSdkAndABeaconOfAPlaceReachesAListener() throws Exception {
        ComponentProvider provider = startFromTheSplashScreen();
        assertEquals("YOUR_APP_KEY", provider.persistenceStore.getApiKey());
        // The sync job is not scheduled until places consent is granted; the next two lines check
        // both states.
        assertFalse(provider.jobManager.jobs.contains(provider.sdk.syncJob));
        new ConsentRequestBuilder().setConsent(ConsentType.PLACES_CONSENT, ConsentState.CONSENT_GRANTED);
        assertTrue(provider.jobManager.jobs.contains(provider.sdk.syncJob));
        provider.sdk.syncJob.execute(new AtomicBoolean());
        // The first clientstate that the server holds for user u1 carries the API key sent by the
        // sync job.
        assertEquals("YOUR_APP_KEY", server.held("u1", "clientstate").getJSONObject(0).getString("apiKey"));

        // the server's place, whose beacon sends manufacturer data 0102 of company 140
        server.users.get("u1").put("places", new JSONArray().put(new JSONObject().put("uuid", "8C000102")
                .put("name", "Station").put("beaconSettings", new JSONObject().put("arrivalRssi", -80).put("departureInterval", 30))));
        // The refresh job fetches the place that was just added to u1's data on the server.
        provider.sdk.refreshJob.execute(new AtomicBoolean());
        PlaceManager.getInstance().addListener(listener);

        BluetoothLeScanner le = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        // Uses the PendingIntent of the first scan the SDK started; sending it an
        // EXTRA_LIST_SCAN_RESULT list delivers results the way the platform would.
        PendingIntent scan = shadowOf(le).getActiveScans().get(0).pendingIntent();
        byte[] advertisement = {3, 3, (byte) 0xEC, (byte) 0xFE, 5, (byte) 0xFF, (byte) 0x8C, 0, 1, 2};
        ArrayList<ScanResult> results = new ArrayList<>();
        // An RSSI of -60 is stronger than the -80 arrivalRssi set on the place.
        results.add(new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advertisement), -60, 0));
        scan.send(app, 0, new Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, results));
        shadowOf(Looper.getMainLooper()).idle();
        // The visit start arrives before the sighting, which carries the place's beacon
        // identifier.
        assertEquals(List.of("start", "8C000102"), events);
    }

    @Test
    public void theSdkIsStartedOnceRegisteredUntilStoppedAndAStartWithTheKeyTurnsPlacesOnAgain() throws Exception {
        assertFalse(PlacesSdk.isStarted());
        startFromTheSplashScreen();
        assertTrue(PlacesSdk.isStarted());
        // Stopping turns off the place manager and both consent managers, as the next two checks
        // show.
        PlacesSdk.stop();
        assertFalse(PlacesSdk.isStarted());
        assertFalse(PlaceManager.getInstance().isEnabled());
        assertFalse(CommunicateConsentManager.getInstance().isEnabled() || EstablishedLocationsManager.getInstance().isEnabled());
        // Reuses the same server; only the key start runs again, and that is enough to turn places
        // back on.
        startWithTheKey();
        assertTrue(PlaceManager.getInstance().isEnabled());
    }

    @Test
    public void anotherKeyWipesTheSdksDataAtTheNextStart() throws Exception {
        ComponentProvider provider = startFromTheSplashScreen();
        // The new key is handled on the dispatcher thread, so the test waits for it; in this
        // process the SDK still reports itself as registered.
        PlacesSdk.setApiKey(app, "other");
        dispatched(provider);
        assertTrue(provider.persistenceStore.isRegistered());
        // With the instance cleared, initializeServices builds a new provider, and this time it
        // finds the registration and API key gone.
        ComponentProvider.instance = null;                  // the next process
        PlaceBootstrap.initializeServices(app);
        assertFalse(ComponentProvider.getInstance().persistenceStore.isRegistered());
        assertEquals(null, ComponentProvider.getInstance().persistenceStore.getApiKey());
    }
}

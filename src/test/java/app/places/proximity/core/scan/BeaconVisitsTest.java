/*
 * Drives one beacon advertisement through the whole places pipeline and checks the listener
 * callbacks in order. Scan results go from a BeaconScanner to a SightingDispatcher, which feeds
 * both the generic and the place sighting processors. Visits pass from PlaceVisitHandler to the
 * coordinator's VisitListener, and sightings pass to its SightingForwarder. A fake clock, moved by
 * hand, decides arrival and departure, and a VisitCloser run directly ends the visit.
 */
package app.places.proximity.core.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Looper;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.ServiceLocator;
import app.places.bootstrap.sightings.ArrivalPolicy;
import app.places.bootstrap.sightings.DeparturePolicy;
import app.places.bootstrap.sightings.PlaceSightingProcessor;
import app.places.bootstrap.sightings.PlaceVisitHandler;
import app.places.bootstrap.sightings.VisitListener;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.manager.Executor;
import app.places.proximity.core.control.SightingForwarder;
import app.places.proximity.core.coordination.ProximityCoordinator;
import app.places.proximity.core.place.repository.ProximityPlaceRepository;
import app.places.proximity.core.visit.VisitCloser;
import app.proximity.ble.scan.ScanRequestBuilder;
import app.sdk.places.state.ScanFlags;
import gimbal.places.PlaceEventListener;
import gimbal.places.PlaceManager;
import sdk.base.common.time.TimeSource;
import sighting.processing.RssiSmoother;

import com.ralrelix.android.BeaconSighting;
import com.ralrelix.android.Visit;
import com.ralrelix.protocol.ProtocolBeaconSettings;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeaconVisitsTest {
    /**
     * Milliseconds on the fake clock. Only sight() and the test body move it, so every time in the
     * test is exact.
     */
    long now = 1000000L;
    TimeSource clock = new TimeSource() {
        public long now() { return now; }
        public TimeZone timeZone() { return TimeZone.getDefault(); }
    };
    /**
     * Holds each callback as a short string, so one list compare checks the whole sequence.
     */
    List<String> events = new ArrayList<>();
    // PlaceManager holds its listeners weakly
    PlaceEventListener listener = new PlaceEventListener() {
        public void onVisitStart(Visit visit) { events.add("start"); }
        public void onVisitEnd(Visit visit) { events.add("end " + visit.getDwellTimeInMillis()); }
        public void onVisitEndWithDwell(Visit visit, int seconds) { events.add("dwell " + seconds); }
        public void onBeaconSightings(BeaconSighting sighting, List<Visit> visits) {
            events.add(sighting.getBeacon().getIdentifier() + " at " + visits.size());
        }
    };

    // a service UUID field (FEEC) and a manufacturer field of company 140 (0x008C) with data 0102
    static final byte[] ADVERTISEMENT = {3, 3, (byte) 0xEC, (byte) 0xFE, 5, (byte) 0xFF, (byte) 0x8C, 0, 1, 2};

    /**
     * Each sighting moves the clock 5 s forward and stamps the result with that instant in
     * nanoseconds, as ScanResult takes it. It then hands the result to the executor's scan handler
     * and runs the main looper, so posted callbacks reach the listener before the next step.
     */
    void sight(int rssi) {
        now += 5000;
        ScanResult result = new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(ADVERTISEMENT), rssi, now * 1000000L);
        List<ScanResult> results = new ArrayList<>();
        results.add(result);
        Executor.getInstance().scanResponseHandler.onScanResults(results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlacesBeaconStartsAndEndsAVisitAndIsReportedWithIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Fresh singletons for this test: the provider is replaced and the locator and place
        // manager are cleared, so getInstance builds a new manager for this listener.
        ComponentProvider provider = ComponentProvider.instance = new ComponentProvider(app);
        ServiceLocator.instance = null;
        PlaceManager.instance = null;
        PlaceManager.getInstance().addListener(listener);

        ProximityPlaceRepository places = new ProximityPlaceRepository(
                new PersistenceImpl(app.getSharedPreferences("GIMBAL_PLACE_REPO", Context.MODE_PRIVATE)));
        // One place whose uuid is the identifier the sightings report. It has a -80 arrival
        // threshold and a 30 s departure interval.
        ProtocolPlace station = new ProtocolPlace();
        station.setUuid("8C000102");
        station.setName("Station");
        station.setEntryDelayInSeconds(1);
        ProtocolBeaconSettings settings = new ProtocolBeaconSettings();
        settings.setArrivalRssi(-80);
        settings.setDepartureInterval(30);
        station.setBeaconSettings(settings);
        places.storePlaces(new ProtocolPlace[]{station});

        provider.persistenceStore.preferences.putBoolean("Places_Enabled", true);
        Executor executor = Executor.instance = new Executor();
        executor.placeRepository = places;
        executor.visitHandler = new PlaceVisitHandler();
        executor.placeSightingProcessor = new PlaceSightingProcessor(new RssiSmoother(clock, provider.gimbalConfig),
                places, new ArrivalPolicy(), new DeparturePolicy(), executor.visitHandler);
        // The lambda passed first does nothing with the job it gets, and the VisitCloser below
        // gets the same. No work runs on its own; the test calls execute itself.
        executor.sightingProcessor = new SightingProcessorImpl(job -> { }, clock, provider.gimbalConfig, null, "receiver");
        ProximityCoordinator coordinator = new ProximityCoordinator(executor, executor.sightingProcessor, provider);
        coordinator.sightingForwarder = new SightingForwarder(coordinator.placeRepository, coordinator.scheduler, coordinator.sightingProcessor, coordinator.settings);
        coordinator.visitListener = new VisitListener(coordinator.placeRepository, coordinator.scheduler, executor.visitHandler, coordinator.settings);
        // These links tie the executor's handler and processor to the coordinator's listener and
        // forwarder built just above.
        executor.visitHandler.visitListener = coordinator.visitListener;
        executor.sightingProcessor.sightingListener = coordinator.sightingForwarder;
        executor.scanResponseHandler = new BeaconScanner(new SightingDispatcher(executor.sightingProcessor, executor.placeSightingProcessor),
                new ScanRequestBuilder(provider.gimbalConfig, new ScanFlags(), null), clock);

        sight(-90);                                    // too weak to arrive
        // -60 is above the -80 threshold, so the visit starts at clock 1010000. The -62 sighting
        // at 1015000 is the last one.
        sight(-60);
        sight(-62);
        // The clock is now 1035000, 20 s after the last sighting and below the 30 s departure
        // interval.
        now += 20000;
        VisitCloser closer = new VisitCloser(job -> { }, clock, executor.placeSightingProcessor, "GimbalVisitCloser");
        closer.execute(new AtomicBoolean());           // seen 20 s ago: still there
        // At 1045000 the last sighting is 30 s old, so this run ends the visit.
        now += 10000;
        closer.execute(new AtomicBoolean());
        shadowOf(Looper.getMainLooper()).idle();
        // Trace: the weak sighting is reported with no visits. The -60 sighting starts the visit
        // and is reported with it, and so is -62. Closing gives a dwell of 1015000 - 1010000 =
        // 5000 ms, then 5 s.
        assertEquals(List.of("8C000102 at 0", "start", "8C000102 at 1", "8C000102 at 1", "end 5000", "dwell 5"), events);
    }
}

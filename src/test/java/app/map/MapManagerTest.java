/*
 * Tests MapManager on a directly built GoogleMap whose markers and clicks the tests drive. The
 * tests cover moving the camera to a location fix, selecting and deselecting a marker,
 * auto-selecting a station after a search, and showing alternative markers when zoomed out. setUp
 * records each listener callback as a line of text in events, so tests assert on the last entries.
 * Device loads pass manager.requestId and a zoom state so the manager accepts them as the current
 * request.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.taldanex.joos.model.resp.DeviceListResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapManagerTest {
    private final GoogleMap map = new GoogleMap();
    private final List<String> events = new ArrayList<>();
    /**
     * Rebuilt in setUp for every test, with a fresh listener writing into events.
     */
    private MapManager manager;

    @Before
    public void setUp() {
        manager = new MapManager(map, RuntimeEnvironment.getApplication());
        manager.observeMap(new MapManager.MapListener() {
            @Override
            public void onCameraIdle(LatLng center, int requestId) {
                // Recorded as "idle <latitude> <requestId>".
                events.add("idle " + center.latitude + " " + requestId);
            }

            @Override
            public void onDeviceSelected(DeviceListResp.ListBean device) {
                events.add("selected " + device.deviceNo);
            }

            @Override
            public void onSelectionCleared() {
                events.add("cleared");
            }
        });
    }

    /**
     * Every device sits at longitude -0.1; only the latitude and the distance field vary.
     */
    private static DeviceListResp.ListBean device(String no, double lat, double distance) {
        DeviceListResp.ListBean bean = new DeviceListResp.ListBean();
        bean.deviceNo = no;
        bean.deviceLat = lat;
        bean.deviceLng = -0.1;
        bean.distance = distance;
        return bean;
    }

    /**
     * Finds a marker by the deviceNo of its tag, which must be a ListBean; returns null when none
     * matches.
     */
    private Marker markerOf(String deviceNo) {
        for (Marker m : map.getMarkers()) {
            if (deviceNo.equals(((DeviceListResp.ListBean) m.getTag()).deviceNo)) return m;
        }
        return null;
    }

    @Test
    public void myPositionMovesTheCameraAndAMarkerTapSelectsAndTheSecondTapDeselects() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // The fix is simulated before startLocation, so it is already the last known location when
        // requested.
        Shadows.shadowOf(lm).simulateLocation(here);
        manager.startLocation();
        // The location result arrives through the main looper and is applied only once it idles.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(51.5, manager.getCenter().latitude, 1e-9);
        // The camera-idle event reports the manager's current requestId.
        assertEquals("idle 51.5 " + manager.requestId, events.get(events.size() - 1));

        // The last argument is the zoom state the load is for: 1 here, and 2 in the zoomed-out
        // test where alternative icons are expected.
        manager.onDevicesLoaded(Arrays.asList(device("D1", 51.5, 40), device("D2", 51.51, 900)), manager.requestId, 1);
        Marker d2 = markerOf("D2");
        assertSame(MapManager.normalIcon, d2.getIcon());
        // The first tap selects D2 and swaps in the selected icon.
        map.clickMarker(d2);
        assertSame(manager.selectedIcon, d2.getIcon());
        // A second tap on the same marker clears the selection and restores the normal icon.
        map.clickMarker(d2);
        assertSame(MapManager.normalIcon, d2.getIcon());
        assertEquals(Arrays.asList("selected D2", "cleared"), events.subList(events.size() - 2, events.size()));
    }

    @Test
    public void aLastLocationArrivingAfterDestroyIsIgnored() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        manager.startLocation();
        // Destroy runs before the looper idles, so the pending last-location result arrives after
        // it; map staying null shows that late result was ignored.
        manager.destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.map);
    }

    @Test
    public void aSearchedPlaceSelectsItsNearestStationOnlyWithin100Metres() {
        manager.moveCameraTo(new LatLng(51.5, -0.1));
        // D1, at the camera centre with distance 60, is chosen over D2, which lies at 51.6 with
        // distance 30.
        manager.onDevicesLoaded(Arrays.asList(device("D1", 51.5, 60), device("D2", 51.6, 30)), manager.requestId, 1);
        assertSame(manager.selectedIcon, markerOf("D1").getIcon());
        assertEquals("selected D1", events.get(events.size() - 1));

        manager.moveCameraTo(new LatLng(52.0, -0.1));
        // A lone station with distance 150 leaves nothing selected and keeps the normal icon.
        manager.onDevicesLoaded(Arrays.asList(device("D3", 52.0, 150)), manager.requestId, 1);
        assertNull(manager.selectedMarker);
        assertSame(MapManager.normalIcon, markerOf("D3").getIcon());
    }

    @Test
    public void zoomedOutShowsTheAlternativeMarkersAndATapZoomsIn() {
        manager.moveCameraTo(new LatLng(51.5, -0.1));
        manager.onDevicesLoaded(Arrays.asList(device("D1", 51.5, 60)), manager.requestId, 1);
        // Zooming to level 8 and idling puts the manager into zoom state 2.
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(51.5, -0.1), 8));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, manager.zoomState);
        manager.onDevicesLoaded(Arrays.asList(device("C1", 51.0, 0)), manager.requestId, 2);
        Marker city = markerOf("C1");
        assertSame(manager.altIcon, city.getIcon());
        // Tapping an alternative marker zooms the camera in to 14 and returns the zoom state to 1.
        map.clickMarker(city);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14f, manager.getZoom(), 0);
        assertEquals(1, manager.zoomState);
    }
}

/*
 * Checks the filters and scan mode that ScanRequestBuilder produces for a device model, its
 * boolean argument and the iBeacon request flag. The config is a default one over fresh
 * preferences.
 */
package app.proximity.ble.scan;

import static org.junit.Assert.assertEquals;

import android.bluetooth.le.ScanFilter;
import android.content.Context;

import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceImpl;
import app.sdk.places.state.ScanFlags;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanRequestBuilderTest {
    GimbalConfig config = new GimbalConfig(new PersistenceImpl(
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)));
    ScanFlags flags = new ScanFlags();

    /**
     * Writes each filter as manufacturer id and data length, so a whole filter list compares as
     * strings.
     */
    static List<String> filters(ScanRequest request) {
        List<String> out = new ArrayList<>();
        for (ScanFilter f : request.filters) {
            out.add(f.getManufacturerId() + "/" + f.getManufacturerData().length);
        }
        return out;
    }

    @Test
    public void filtersFollowTheModelAndTheIBeaconFlags() {
        ScanRequest request = new ScanRequestBuilder(config, flags, "Pixel 7").buildScanRequest(true);
        // One filter for manufacturer 140 with empty data, and scan mode 1, the platform's
        // balanced mode.
        assertEquals(List.of("140/0"), filters(request));
        assertEquals(1, request.settings.getScanMode());

        // The flag is set on the shared ScanFlags before the second builder is made. That builder,
        // with another model and false, gives three filters and scan mode 0, the low-power mode.
        flags.iBeaconRequested.set(true);
        request = new ScanRequestBuilder(config, flags, "XT1650-03").buildScanRequest(false);
        assertEquals(List.of("140/23", "140/9", "76/23"), filters(request));
        assertEquals(0, request.settings.getScanMode());
    }
}

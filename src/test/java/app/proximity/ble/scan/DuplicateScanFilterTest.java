/*
 * Checks when DuplicateScanFilter.accept reports a scan result as a duplicate of the same device's
 * previous result.
 */
package app.proximity.ble.scan;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DuplicateScanFilterTest {
    @Test
    public void sameRssiWithin50msOfTheDevicesLastResultIsADuplicate() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        DuplicateScanFilter filter = new DuplicateScanFilter();
        // ScanResult timestamps are in nanoseconds, so ms turns the millisecond values below into
        // them.
        long ms = 1000000L;

        // At 1000 ms the first result is new. At 1040 ms the same RSSI, 40 ms later, is a
        // duplicate. At 1050 ms a changed RSSI is not. At 1110 ms the same RSSI comes 60 ms after
        // the last result, past 50, so it is not a duplicate either.
        assertFalse(filter.accept(new ScanResult(device, null, -60, 1000 * ms)));
        assertTrue(filter.accept(new ScanResult(device, null, -60, 1040 * ms)));
        assertFalse(filter.accept(new ScanResult(device, null, -61, 1050 * ms)));
        assertFalse(filter.accept(new ScanResult(device, null, -61, 1110 * ms)));
    }
}

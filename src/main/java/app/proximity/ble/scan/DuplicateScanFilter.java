/*
 * Flags BLE scan results that repeat a device's previous result and forgets devices that have gone
 * quiet. One map keyed by device holds the latest sighting. Each call to accept replaces that
 * entry. A result counts as a repeat when it has the same RSSI as the previous one and arrives
 * within 50 ms of it. Entries older than five seconds are dropped only when a device that has no
 * entry is seen.
 */
package app.proximity.ble.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.places.logging.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DuplicateScanFilter {
    public static final Logger LOG = new Logger(DuplicateScanFilter.class.getName());
    public static final long EXPIRY_NANOS = TimeUnit.SECONDS.toNanos(5);
    /**
     * Keys are devices and values are their latest sightings; accept alone writes and prunes it.
     */
    public Map<BluetoothDevice, LastSeen> lastSeenByDevice = new HashMap<>();

    public static final class LastSeen {
        public static final long DUPLICATE_WINDOW_NANOS = TimeUnit.MILLISECONDS.toNanos(50);
        public final long timestampNanos;
        public final int rssi;

        public LastSeen(ScanResult scanResult) {
            this.timestampNanos = scanResult.getTimestampNanos();
            this.rssi = scanResult.getRssi();
        }

        /**
         * Ages are measured against the timestamp of the scan result being handled, not a wall
         * clock.
         */
        public static boolean isExpired(LastSeen lastSeen, long now) {
            return now - lastSeen.timestampNanos > DuplicateScanFilter.EXPIRY_NANOS;
        }

        public static boolean isDuplicate(LastSeen previous, LastSeen current) {
            // Example: RSSI -60 at 1,000 ms and again at 1,030 ms is a duplicate; a gap of 60 ms
            // or a different RSSI is not.
            return previous.rssi == current.rssi && Math.abs(previous.timestampNanos - current.timestampNanos) < DUPLICATE_WINDOW_NANOS;
        }
    }

    // Returns true when the result repeats the device's previous one; a first sighting prunes expired entries.
    public boolean accept(ScanResult scanResult) {
        boolean isDuplicate;
        LastSeen lastSeen = this.lastSeenByDevice.get(scanResult.getDevice());
        LastSeen current = new LastSeen(scanResult);
        // The entry is replaced before the comparison, so the next call compares against this
        // result even if it was a duplicate.
        this.lastSeenByDevice.put(scanResult.getDevice(), current);
        if (lastSeen != null) {
            isDuplicate = LastSeen.isDuplicate(lastSeen, current);
            if (LOG.delegate.isDebugEnabled()) {
                scanResult.getDevice().getAddress();
            }
            return isDuplicate;
        }
        // Pruning happens only here, so it runs once per new device; the entry just stored has age
        // zero and stays.
        long timestampNanos = scanResult.getTimestampNanos();
        Iterator<Map.Entry<BluetoothDevice, LastSeen>> it = this.lastSeenByDevice.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BluetoothDevice, LastSeen> entry = it.next();
            if (LastSeen.isExpired(entry.getValue(), timestampNanos)) {
                entry.getKey().getAddress();
                it.remove();
            }
        }
        return false;
    }
}

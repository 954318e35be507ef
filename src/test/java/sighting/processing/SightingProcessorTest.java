/*
 * Checks when the sighting processor starts and stops its scanner. It swaps in a fake Scanner that
 * records each start and stop in calls, then drives Bluetooth state changes while a handler is
 * added to and removed from the processor's handler list. The whole sequence is expected to record
 * start, stop, start, stop in that order.
 */
package sighting.processing;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;

import app.core.proximity.sighting.settings.Settings;
import app.places.manager.Executor;
import app.proximity.ble.scan.Scanner;
import gimbal.context.ContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SightingProcessorTest {
    List<String> calls = new ArrayList<>();

    @Test
    public void scanningFollowsTheHandlersAndTheBluetoothState() {
        // These static shared instances are replaced and never restored, so they stay set for any
        // later test in the same JVM.
        ContextHolder.shared = new ContextHolder(RuntimeEnvironment.getApplication());
        Executor.instance = new Executor();
        SightingProcessor processor = new SightingProcessor(new Settings(), new HashMap());
        // The real scanner is replaced after construction, and canStart always returns true, so
        // the fake never refuses a start.
        processor.scanner = new Scanner() {
            public boolean canStart() { return true; }
            public void start() { calls.add("start"); }
            public void stop() { calls.add("stop"); }
        };
        // The handler ignores every sighting; only its presence in the handler list matters here.
        SightingHandler handler = (sighting, tx) -> { };
        processor.onStateChange(BluetoothAdapter.STATE_ON);
        // The list is changed directly, with no state change at that moment.
        processor.handlers.add(handler);
        processor.onStateChange(BluetoothAdapter.STATE_OFF);
        processor.onStateChange(BluetoothAdapter.STATE_ON);
        processor.handlers.remove(handler);
        processor.onStateChange(BluetoothAdapter.STATE_ON);
        assertEquals(List.of("start", "stop", "start", "stop"), calls);
    }
}

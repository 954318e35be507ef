/*
 * Tests a per-beacon RSSI smoother driven by a fake clock. The smooth(int) helper moves the clock
 * 500 ms before each reading for "beacon", so the readings fall close together in time. The tests
 * cover averaging with outlier hold-back, a window size read from the stored server settings, and
 * concurrent first sightings of 20,000 beacon ids. The clock reads the mutable now field on each
 * call, so changing that field is all a test needs to control time.
 */
package sighting.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceImpl;
import sdk.base.common.time.TimeSource;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssiSmootherTest {
    /**
     * Only the helper and the 3000 ms jump in the first test move this, so the smoother sees no
     * other passage of time.
     */
    long now = 10000L;

    TimeSource clock = new TimeSource() {
        public long now() { return now; }
        public TimeZone timeZone() { return TimeZone.getDefault(); }
    };

    RssiSmoother smoother = new RssiSmoother(clock, new GimbalConfig(new PersistenceImpl(
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE))));

    /**
     * The smoother's result is a reference type (null is asserted below), so returning it as int
     * unboxes it, and a null result here would throw NullPointerException.
     */
    int smooth(int rssi) {
        now += 500;
        return smoother.smooth(rssi, "beacon");
    }

    @Test
    public void averagesTheWindowAndHoldsOutliersUntilTheThird() {
        // Called directly, not through the helper, so this first reading stays at 10000 ms and is
        // expected to give no value yet.
        assertNull(smoother.smooth(-20, "beacon"));
        assertEquals(-70, smooth(-70));
        // (-70 + -72) / 2 = -71.
        assertEquals(-71, smooth(-72));
        assertEquals(-71, smooth(-90));      // outlier: the old level is averaged in
        assertEquals(-72, smooth(-90));
        assertEquals(-90, smooth(-90));      // the third outlier is the new level
        // This call is at the same time as the previous reading. The cast to int makes
        // assertEquals compare numbers rather than an Integer object.
        assertEquals(-90, (int) smoother.smooth(-20, "beacon"));
        // With the helper's 500 ms this is a 3500 ms gap.
        now += 3000;
        assertEquals(-50, smooth(-50));      // a gap of more than 2 s starts over
    }

    @Test
    public void windowSizeComesFromTheServersSettings() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(GimbalConfig.SETTINGS_KEY, "{\"smoothingWindow\":2}").commit();
        smooth(-70);
        smooth(-72);
        assertEquals(-73, smooth(-74));      // only -72 and -74 are averaged
    }

    @Test
    public void beaconsFirstSeenOnSeveralThreadsEachKeepAHistory() throws Exception {
        Thread[] threads = new Thread[4];
        for (int t = 0; t < threads.length; t++) {
            int from = t * 5000;
            threads[t] = new Thread(() -> {
                for (int i = from; i < from + 5000; i++) smoother.smooth(-70, "b" + i);
            });
            threads[t].start();
        }
        for (Thread thread : threads) thread.join();
        assertEquals(20000, smoother.histories.size());
    }
}

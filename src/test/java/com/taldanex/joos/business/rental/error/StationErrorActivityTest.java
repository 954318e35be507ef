/*
 * Tests the screen shown when a scanned station cannot rent: the text chosen for each error code,
 * its two countdowns, and its exits. The first test reaches the screen as a user would, from a
 * shop page through a faked camera result, then starts the error screen from the intent the shop
 * started. The countdown tests replace RxJava's computation scheduler with a TestScheduler, so
 * seconds pass only on advanceTimeBy, and idle the main looper so the updated text is posted
 * before each assert. The code and msg extras carry everything the screen shows.
 */
package com.taldanex.joos.business.rental.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.taldanex.joos.R;
import com.taldanex.joos.business.shop.ShopInfoActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class StationErrorActivityTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        // Clears any scheduler handler a countdown test installed, so later tests run on real
        // time.
        RxJavaPlugins.reset();
        backend.stop();
    }

    /**
     * Starts the screen straight from a code and message, without the scan path; msg may be null.
     */
    private static StationErrorActivity open(int code, String msg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationErrorActivity.class).putExtra("code", code).putExtra("msg", msg);
        return Robolectric.buildActivity(StationErrorActivity.class, intent).setup().get();
    }

    @Test
    public void anOfflineStationScannedShowsWhyAndLeadsToNearbyStationsOrHome() {
        backend.logIn("7700900125");
        Intent shopIntent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shopId", 102L);
        ShopInfoActivity shop = Robolectric.buildActivity(ShopInfoActivity.class, shopIntent).setup().get();
        // Camera permission is granted first so the scan button launches the scanner instead of
        // asking for it.
        shadowOf(shop.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shop.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(shop).getNextStartedActivity();
        // The faked scan result is a station code URL ending in the device id, D1003, that the
        // backend answers with an error code.
        shadowOf(shop).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "https://joospw.com/q/D1003"));
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent error = shadowOf(shop).getNextStartedActivity();
        // 200005 is the code that backend answer carries; the code table in the next test maps it
        // to the offline tip.
        assertEquals(200005, error.getIntExtra("code", 0));

        StationErrorActivity activity = Robolectric.buildActivity(StationErrorActivity.class, error).setup().get();
        assertEquals(activity.getString(R.string.machine_offline_tip), activity.tvInfo.getText().toString());
        assertEquals(activity.getString(R.string.please_find_another_station), activity.tvSubInfo.getText().toString());
        activity.btnNearBy.performClick();
        assertEquals(NearbyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The main looper is drained between the two clicks so work posted by the first finishes
        // before the second.
        shadowOf(Looper.getMainLooper()).idle();
        activity.btnHome.performClick(); // no home screen below here: the screens above it all close
        assertTrue(activity.isFinishing());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void eachErrorCodeShowsItsReason() {
        // Each pair is an error code and the string it must show: two codes share the offline tip,
        // two share the unavailable text, and 9999, a code with no entry of its own, gets the
        // generic station error.
        int[][] reasons = {{200005, R.string.machine_offline_tip}, {200020, R.string.machine_offline_tip},
                {200013, R.string.station_upgrade}, {200014, R.string.station_unavailable}, {200033, R.string.station_unavailable},
                {200015, R.string.insert_correct_powerbank}, {9999, R.string.station_error}, {200004, R.string.do_not_remove}};
        for (int[] reason : reasons) {
            StationErrorActivity activity = open(reason[0], null);
            // The code is the assertion message, so a failure names the code that failed.
            assertEquals(String.valueOf(reason[0]), activity.getString(reason[1]), activity.tvInfo.getText().toString());
            assertEquals(View.VISIBLE, activity.errorContainer.getVisibility());
        }
    }

    @Test
    public void theWaitCountsTenSecondsDown() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        StationErrorActivity activity = open(200004, null);
        // Advancing by zero fires the tick due at time 0, so 10 seconds show before any time
        // passes.
        clock.advanceTimeBy(0, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_after_xs, 10L), activity.tvTimer.getText().toString());
        // Advancing 12 s, past the 10 s wait, checks that the count holds at 0 rather than going
        // negative.
        clock.advanceTimeBy(12, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_after_xs, 0L), activity.tvTimer.getText().toString());
    }

    @Test
    public void theDisinfectionCountsItsTimeDownToZero() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // For 200039 the msg is read as milliseconds: "4000" gives a 4-second countdown, formatted
        // with two zero leading fields and the seconds left.
        StationErrorActivity activity = open(200039, "4000");
        assertEquals(View.VISIBLE, activity.disinfectionContainer.getVisibility());
        for (long left = 4; left >= 0; left--) {
            // The first pass advances zero to fire the tick at time 0, then each pass one second,
            // giving 4, 3, 2, 1, 0.
            clock.advanceTimeBy(left == 4 ? 0 : 1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.disinfection_time, 0L, 0L, left), activity.tvDisinfectionTimer.getText().toString());
        }
        // Reaching zero ends the countdown by disposing its subscription.
        assertTrue(activity.countdownDisposable.isDisposed());

        assertEquals(View.VISIBLE, open(200039, "soon").disinfectionContainer.getVisibility()); // no time given: no countdown, no crash
    }
}

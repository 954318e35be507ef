/*
 * Scans two station codes into the main screen and checks where each one leads. A station offering
 * both renting and buying opens the choice screen with both prices. Its rent button forwards the
 * same code to the rental screen and then finishes. A rent-only station goes straight to the
 * rental screen. Each scan is simulated by handing the main screen a scanner result directly.
 */
package com.taldanex.joos.business.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldanex.joos.R;
import com.taldanex.joos.business.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/** A station scanned on the main screen: rent or buy where the station offers both. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRentOrBuyJobsTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aStationOfferingRentAndBuyLetsThePersonChooseBeforeRenting() {
        backend.logIn("7700900170");
        MainActivity main = backend.open(MainActivity.class, new Intent());
        // D2001 is expected to offer both renting and buying on the test backend.
        Intent choose = scan(main, "https://joospw.com/q/D2001");
        assertEquals(ChooseRentOrBuyActivity.class.getName(), choose.getComponent().getClassName());
        ChooseRentOrBuyActivity screen = backend.open(ChooseRentOrBuyActivity.class, choose);
        assertEquals("Rent it: €1.50 per hour", ((TextView) screen.findViewById(R.id.tv_tent_tip)).getText().toString());
        assertEquals("Or buy it for €25.00", ((TextView) screen.findViewById(R.id.tv_buy)).getText().toString());
        screen.findViewById(R.id.btn_rent_now).performClick();
        Intent rent = shadowOf(screen).getNextStartedActivity();
        assertEquals(RentalActivity.class.getName(), rent.getComponent().getClassName());
        // The scanned URL is passed on unchanged as the qr extra.
        assertEquals("https://joospw.com/q/D2001", rent.getStringExtra("qr"));
        assertTrue(screen.isFinishing());

        Intent direct = scan(main, "https://joospw.com/q/D1001"); // renting only: straight to the offer
        assertEquals(RentalActivity.class.getName(), direct.getComponent().getClassName());
    }

    /** The scanner's answer to the main screen, and the screen it opens. */
    private static Intent scan(MainActivity main, String code) {
        // Drains the activities the main screen started earlier, so the one returned below is the
        // one the scan started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen opened before
        }
        // Request code 100, with the code in SCAN_RESULT, is the scanner reply the main screen
        // handles. It then asks the backend, so the started activity only appears later.
        main.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }
}

/*
 * Checks that list rows render their data: a wallet card row sits beneath its group's title row,
 * and a coupon centre row shows how long a claimed coupon stays valid. Each test runs against its
 * own TestBackend, which is logged in before the test and stopped after it. The test opens the
 * screen through that backend and waits for the screen's data list to reach the expected size. It
 * then forces a layout so the row's view holder exists before its views are read.
 */
package com.taldanex.joos.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.session.UserSession;

import com.adyen.checkout.dropin.TestCard;
import com.taldanex.joos.R;
import com.taldanex.joos.business.coupon.CouponClaimActivity;
import com.taldanex.joos.business.payment.PaymentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/** Rows show their data: the wallet's card under its group's title, the coupon centre's days of validity. */
@RunWith(RobolectricTestRunner.class)
public class ListRowsTest {
    private TestBackend server;

    @Before
    public void startBackendAndLogIn() {
        server = new TestBackend();
        server.logIn("7700900131");
        // The session currency is set right after login, before either test opens a screen, so
        // both screens start with it already in place.
        UserSession.getInstance().setCurrentCurrency("GB");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void walletShowsACardRowUnderItsGroupTitle() throws Exception {
        // The card is entered before the wallet opens so that the add-card click below has a card
        // to add. The number ends in 1111, and those four digits are all the row is expected to
        // show.
        TestCard.enter(new JSONObject("{\"type\":\"scheme\",\"encryptedCardNumber\":\"5555444433331111\","
                + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\"}"));
        PaymentActivity wallet = server.open(PaymentActivity.class, new Intent());
        wallet.findViewById(R.id.fl_add_card).performClick();
        waitFor(() -> wallet.cardList.size() == 3); // "Google pay", "Cards in wallet", the card
        View title = row(wallet.recyclerAvailableCards, 1), card = row(wallet.recyclerAvailableCards, 2);
        assertTrue(title.findViewById(R.id.tv_payment_key).isShown());
        assertFalse(title.findViewById(R.id.btn_menu).isShown()); // a title row shows no card
        assertFalse(card.findViewById(R.id.tv_payment_key).isShown());
        assertTrue(card.findViewById(R.id.btn_menu).isShown());
        assertEquals("Card **** 1111", ((TextView) card.findViewById(R.id.tv_bank_detail)).getText().toString());
    }

    @Test
    public void couponCentreTellsHowLongAClaimedCouponLasts() {
        CouponClaimActivity centre = server.open(CouponClaimActivity.class, new Intent());
        waitFor(() -> centre.data.size() == 1);
        assertEquals("Valid for 30 days after claiming",
                ((TextView) row(centre.recyclerView, 1).findViewById(R.id.tvExpiredTime)).getText().toString()); // row 0: the header
    }

    private static View row(RecyclerView rv, int position) {
        // A RecyclerView creates view holders only while laying out, so the list is measured and
        // laid out at a fixed 1080 by 4000 pixels first. The tall height leaves room for the
        // positions asked for. A position that was not laid out gives a null holder, and reading
        // itemView from it fails with a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}

/*
 * Opens the page of shop 101 against the test backend and checks what it shows and its three
 * actions: the offer dialog, the map choice and the phone call. The content view turns visible
 * once the shop data has loaded, so the test waits on it before reading any field. Each action's
 * result is read from what Robolectric records, namely the fragments in the manager, the latest
 * dialog and the next started intent; the intents are taken in order so each check consumes only
 * its own.
 */
package com.taldanex.joos.business.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.waitFor;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldanex.joos.R;
import com.taldanex.joos.dialog.ShopAdvDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void showsTheShopAndNavigatesCallsAndOpensItsOffer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("shopId", 101L);
        ShopInfoActivity activity = Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
        waitFor(() -> activity.llContent.getVisibility() == View.VISIBLE);
        assertEquals("Corner Cafe", activity.tvName.getText().toString());
        assertEquals("By the window", activity.tvAddress.getText().toString());
        assertEquals("3", activity.tvChargersCount.getText().toString());
        assertEquals("3", activity.tvEmptySlotsCount.getText().toString());
        // Hours spanning several rows come joined with newlines, weekday range first.
        assertEquals("Mon~Fri 07:00~19:00\nSat~Sun 09:00~17:00", activity.tvBusinessHours.getText().toString());

        assertEquals(View.VISIBLE, activity.llAdv.getVisibility());
        assertEquals("Free coffee with your first rental", activity.tvAdvTitle.getText().toString());
        activity.llAdv.performClick();
        // Clicking the offer row adds a ShopAdvDialog fragment; the test polls the fragment list
        // until it appears.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShopAdvDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.btn_direct).performClick(); // no map app here: its store page
        // The map dialog is now the latest dialog, so the wait is on its map button existing.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvGoogleMap) != null);
        TextView map = ShadowDialog.getLatestDialog().findViewById(R.id.tvGoogleMap);
        assertEquals("Install Google Map", map.getText().toString());
        map.performClick();
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(activity).getNextStartedActivity().getDataString());

        // CALL_PHONE is granted first so the call button starts an ACTION_CALL intent with the
        // shop's number at once rather than asking for the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.findViewById(R.id.btn_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+44 20 7946 0101", call.getDataString());

    }
}

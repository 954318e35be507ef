/*
 * Exercises the nearby-stations list against the test backend: the first load ordered nearest
 * first from the session's position, a search by name, the row binding for complete and incomplete
 * shop data, and the two row actions. The session's latitude and longitude are set before the
 * activity starts so its first query uses them. Rows are bound through the activity's own convert
 * method with the holder of a real laid-out row, so each rebind overwrites the same views; the row
 * is bound back to the first shop after each bare case so the later clicks act on real data.
 */
package com.taldanex.joos.business.rental.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.session.UserSession;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldanex.joos.R;
import com.taldanex.joos.business.shop.ShopInfoActivity;
import com.taldanex.joos.model.resp.DeviceListResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class NearbyActivityTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void listsStationsNearestFirstSearchesByNameAndOpensOne() {
        UserSession.getInstance().setLatitude(51.5095); // by the Strand
        UserSession.getInstance().setLongitude(-0.1250);
        NearbyActivity activity = Robolectric.buildActivity(NearbyActivity.class).setup().get();
        // The list fills asynchronously, so the test waits for any data before reading the nearest
        // shop.
        waitFor(() -> !activity.data.isEmpty());
        assertEquals("Corner Cafe", activity.data.get(0).shopName);
        assertEquals(3, activity.data.get(0).deviceInfo.powerbankNum);

        EditText search = activity.findViewById(R.id.et_search_address);
        search.setText("bar");
        // The search runs on the editor's search action, as sent by the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.data.size() == 2 && "Station Bar".equals(activity.data.get(1).shopName));
        // A RecyclerView creates no child rows until it is measured and laid out, so the test does
        // both with a phone-sized frame.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        View row = activity.recyclerView.getChildAt(0);
        assertEquals("Mon~Sun 11:00~23:00", ((TextView) row.findViewById(R.id.opening_hours)).getText().toString());
        TextView count = row.findViewById(R.id.tvPowerCount);
        assertTrue(count.isSelected());
        BaseViewHolder holder = (BaseViewHolder) activity.recyclerView.getChildViewHolder(row);
        DeviceListResp.ListBean bare = new DeviceListResp.ListBean(); // the row scrolled onto a shop with no hours or device info
        // A bean with null hours and null device info must bind without error, clearing the hours
        // text and showing the placeholder line in place of a count.
        activity.convert(holder, bare);
        assertEquals("", ((TextView) row.findViewById(R.id.opening_hours)).getText().toString());
        assertEquals(activity.getString(R.string.placeholder_line), count.getText().toString());
        activity.convert(holder, activity.data.get(0));
        bare.deviceInfo = new DeviceListResp.ListBean.DeviceInfoBean(); // then onto an offline device
        activity.convert(holder, bare);
        assertFalse(count.isSelected());
        activity.convert(holder, activity.data.get(0));

        // Clicking the row content opens the shop screen with that row's shop id, 102 here.
        row.findViewById(R.id.contentView).performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(102L, shop.getLongExtra("shopId", -1));

        row.findViewById(R.id.implicitView).performClick(); // navigate: no map app here, so its store page
        // The map choice comes up as a dialog, so the test waits for one before reading its
        // button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TextView open = ShadowDialog.getLatestDialog().findViewById(R.id.open_google_map);
        assertEquals("Install Google Map", open.getText().toString());
        open.performClick();
        // The click starts a market intent for the maps app instead of navigation.
        assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

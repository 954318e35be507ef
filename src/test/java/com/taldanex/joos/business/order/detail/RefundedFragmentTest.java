/*
 * Drives a refunded-order fragment through attach, fill and removal inside a real activity under
 * Robolectric, using a subclass that logs each lifecycle hook after its super call returns. The
 * test checks that the bound views show the formatted order. It then removes the fragment and
 * compares the logged hook order. Last, it checks that the views were still bound when
 * releaseResources ran and were null after clearViewReferences.
 */
package com.taldanex.joos.business.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import com.taldanex.joos.business.payment.add.AddCardActivity;
import com.taldanex.joos.model.resp.OrderDetailResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RefundedFragmentTest {

    /** RefundedFragment with the base hooks recorded. */
    public static class RecordingRefunded extends RefundedFragment {
        /**
         * Hook names are appended only after each super call returns, so the list shows the order
         * in which the hooks finished.
         */
        final List<String> calls = new ArrayList<>();
        boolean boundDuringRelease;

        @Override public void initParams() { super.initParams(); calls.add("initParams"); }
        @Override public void initView(View rootView) { super.initView(rootView); calls.add("initView"); }
        @Override public void initEvents() { super.initEvents(); calls.add("initEvents"); }
        @Override public void onViewCreated(Bundle arguments) { super.onViewCreated(arguments); calls.add("onViewCreated"); }
        @Override public void lazyLoad() { super.lazyLoad(); calls.add("lazyLoad"); }
        @Override public void releaseResources() {
            // Read before super runs, so it records whether the views were still bound when
            // release began rather than after it.
            boundDuringRelease = tvPaid != null;
            super.releaseResources();
            calls.add("releaseResources");
        }
        @Override public void clearViewReferences() { super.clearViewReferences(); calls.add("clearViewReferences"); }
    }

    @Test
    public void fragmentBindsItsLayoutFillsItAndUnbindsWhenTheViewGoes() {
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        RecordingRefunded fragment = new RecordingRefunded();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Built from an empty parcel; only the fields the fragment displays are then set.
        OrderDetailResp order = new OrderDetailResp(Parcel.obtain());
        order.currency = "GBP";
        order.payAmount = "3.50";
        order.orderNo = "AB123456";
        order.rentAddress = "1 High Street";
        fragment.onOrderDetail(order);
        // GBP with an amount of 3.50 is expected to show as the pound sign followed by the amount.
        assertEquals("£3.50", fragment.tvPaid.getText().toString());
        assertEquals("1 High Street", fragment.tvLocation.getText().toString());

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // initEvents is expected twice, once during setup and once more after lazyLoad, before the
        // two teardown hooks.
        assertEquals(List.of("initParams", "initView", "initEvents", "onViewCreated", "lazyLoad", "initEvents",
                "releaseResources", "clearViewReferences"), fragment.calls);
        // Together these show that release ran while tvPaid was still bound and that
        // clearViewReferences then nulled it, so release must come first.
        assertTrue(fragment.boundDuringRelease);
        assertNull(fragment.tvPaid);
    }
}

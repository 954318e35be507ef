/*
 * Checks the screen shown after a slot unlocks: a grid of the station's slots with only the opened
 * one coloured, and a countdown driven by RxJava's computation scheduler. The test swaps that
 * scheduler for a TestScheduler, so time moves only when advanced, and idles the main looper after
 * each advance so the posted text updates land. The fragment is added to an add-card activity with
 * commitNow, so its views exist before the first assert.
 */
package com.taldanex.joos.business.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import com.taldanex.joos.business.payment.add.AddCardActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The unlocked slot is shown open among the station's slots, and the 120-second countdown stops at 0. */
@RunWith(RobolectricTestRunner.class)
public class UnlockingSuccessFragmentTest {
    /**
     * Virtual clock, installed as the computation scheduler before the fragment is built so its
     * countdown runs on it.
     */
    private final TestScheduler clock = new TestScheduler();

    @After
    public void resetClock() {
        // Restores the real schedulers so this clock does not reach other tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void showsTheOpenedSlotAndCountsDownToZero() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // The slot number is 1-based: slot 3 shows as "3" and is adapter position 2, the one
        // position expected green.
        UnlockingSuccessFragment fragment = UnlockingSuccessFragment.newInstance(3);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals("3", fragment.tvOpenedSlot.getText().toString());
        assertEquals(8, fragment.adapter.getItemCount());
        for (int position = 0; position < 8; position++) {
            // Each holder is created and bound by hand, with no layout, to read the colour the
            // adapter sets on its drawable.
            UnlockingSuccessFragment.SlotViewHolder holder = fragment.adapter.createViewHolder(fragment.recycler, 0);
            fragment.adapter.onBindViewHolder(holder, position);
            int colour = ((GradientDrawable) holder.image.getDrawable()).getColor().getDefaultColor();
            assertEquals("slot " + (position + 1), position == 2 ? 0xFF43A047 : 0xFFBDBDBD, colour);
        }

        clock.advanceTimeBy(45, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // 120 - 45 = 75 seconds left.
        assertEquals("75”", fragment.tvTimer.getText().toString());
        // Advancing to 245 s in all, well past 120, checks that the count holds at 0 rather than
        // going negative and that the countdown's subscription is disposed.
        clock.advanceTimeBy(200, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0”", fragment.tvTimer.getText().toString());
        assertTrue(fragment.disposable.isDisposed());
    }
}

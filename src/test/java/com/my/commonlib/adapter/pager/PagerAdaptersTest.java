/*
 * Checks the three fragment pager adapters. Each shows two fragments in a real ViewPager or
 * ViewPager2 inside a Robolectric activity, and the test checks that the first page is resumed.
 * Each adapter is an anonymous subclass, with its fragment and title lists set straight on its
 * fields.
 */
package com.my.commonlib.adapter.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagerAdaptersTest {
    /**
     * setup drives the activity to resumed, so fragments added to it can reach resumed too.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    private static List<Fragment> pages() {
        return Arrays.asList(new Fragment(android.R.layout.simple_list_item_1),
                new Fragment(android.R.layout.simple_list_item_1));
    }

    private List<Fragment> showInViewPager(PagerAdapter adapter, List<Fragment> fragments) {
        ViewPager pager = new ViewPager(activity);
        // The pager needs an id, since fragment pager adapters add their pages to the container by
        // its id.
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        // Runs the pending fragment transactions, so the first page is attached and resumed before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        return fragments;
    }

    @Test
    public void viewPagerAdaptersServeTheirFragmentsAndTitles() {
        FragmentManager fm = activity.getSupportFragmentManager();
        MyFragmentPagerAdapter plain = new MyFragmentPagerAdapter(fm) { };
        plain.fragments = pages();
        plain.titles = Arrays.asList("Mine", "Expired");
        assertTrue(showInViewPager(plain, plain.fragments).get(0).isResumed());
        assertEquals("Expired", plain.getPageTitle(1));

        MyFragmentPagerStateAdapter state = new MyFragmentPagerStateAdapter(fm) { };
        state.fragments = pages();
        assertTrue(showInViewPager(state, state.fragments).get(0).isResumed());
        // No titles are set on the state adapter, and its title for page 1 is empty.
        assertEquals("", state.getPageTitle(1));
    }

    @Test
    public void viewPager2AdapterServesItsFragments() {
        // FragmentStateAdapter built on a fragment uses that fragment's child fragment manager and
        // lifecycle. So the host is added and committed at once before the adapter is made.
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        MyPager2FragmentStateAdapter adapter = new MyPager2FragmentStateAdapter(host) { };
        adapter.fragments = pages();
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.fragments.get(0).isResumed());
    }
}

/*
 * Feeds a FragmentStatePagerAdapter from public fragments and titles lists, with a null titles
 * list giving every page an empty title.
 */
package com.my.commonlib.adapter.pager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPagerStateAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public List<String> titles;

    /**
     * Returns the number of pages.
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the fragment for the given position.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Only delegates to the superclass, adding no behaviour of its own.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE tells the pager no existing page keeps its place, so after
        // notifyDataSetChanged it drops each page and asks getItem for it again.
        return POSITION_NONE;
    }

    /**
     * Protected; fragments must be set before the pager first calls getCount.
     */
    protected MyFragmentPagerStateAdapter(FragmentManager fm) {
        super(fm);
    }
}

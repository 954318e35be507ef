/*
 * Feeds a FragmentPagerAdapter from two public lists set from outside: fragments gives the page
 * count and each page, titles the page names.
 */
package com.my.commonlib.adapter.pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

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
        // A null titles list gives every page an empty title; otherwise titles needs an entry for
        // each fragment position, or get throws.
        return titles == null ? "" : titles.get(position);
    }

    /**
     * 联合 notifyDataSetChanged() 使用重新getItem()
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Protected, so only subclasses or this package create it.
     */
    protected MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}

/*
 * Supplies ViewPager2 pages from the public fragments list, which must be set before the pager
 * asks for its size or for a fragment at a position.
 */
package com.my.commonlib.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MyPager2FragmentStateAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments;

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    protected MyPager2FragmentStateAdapter(Fragment fragment) {
        super(fragment);
    }
}

package com.cynovel.kilowatts.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a counter's details (or of the two-way calculator), in the order of the given list.
 */
public class CounterPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public CounterPagerAdapter(FragmentManager fragmentManager, List<? extends Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

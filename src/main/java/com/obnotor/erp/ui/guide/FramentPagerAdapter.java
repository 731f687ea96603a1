/*
 * Serves the given fragments to a pager, page n being the list's n-th fragment.
 */
package com.obnotor.erp.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the welcome screen's guide fragments in list order.
 */
public class FramentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as given, not copied; its size is the page count.
     */
    private List<Fragment> fragments;

    public FramentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

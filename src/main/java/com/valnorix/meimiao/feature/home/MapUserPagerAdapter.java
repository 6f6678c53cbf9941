/*
 * Feeds the card screen's ViewPager straight from the activity's fragments list: page n is the
 * list's nth fragment and the count is the list's size, so both read whatever the list holds at
 * the time they are asked.
 */
package com.valnorix.meimiao.feature.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The card screen's pages: one card fragment per user.
 */
final class MapUserPagerAdapter extends FragmentPagerAdapter {
    final MapUserListActivity activity;

    MapUserPagerAdapter(MapUserListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }
}

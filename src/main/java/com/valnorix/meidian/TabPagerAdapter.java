/*
 * Supplies the order list's pager. The page count and titles come from the activity's tabTitles
 * array, and each page is a new order list fragment built from its tab position alone.
 */
package com.valnorix.meidian;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnorix.meidian.fragment.DianOrderListFrament;

/**
 * The order list's pages: one order list per tab title, filtered by the tab's status.
 */
final class TabPagerAdapter extends FragmentPagerAdapter {

    final DianOrderListActivity activity;

    TabPagerAdapter(DianOrderListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its manager does not already hold the fragment
        // for that position.
        return DianOrderListFrament.newInstance(position);
    }

    @Override
    public final int getCount() {
        return activity.tabTitles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return activity.tabTitles[position];
    }
}

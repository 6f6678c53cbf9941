package com.valnorix.meidian;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The goods list's pages, one per tab; a page sorted oldest first has an arrow in its title.
 */
final class ListPageAdapter extends FragmentPagerAdapter {

    final GoodsListActivity activity;

    ListPageAdapter(GoodsListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        return activity.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return activity.tabTitles[position] + (activity.fragments.get(position).getSortMode() == 1 ? "↑" : "");
    }
}

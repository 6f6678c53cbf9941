package com.valnorix.meidian;

import com.valnorix.meimiao.views.tab.TabPageIndicator;

/**
 * Tapping the tab of the goods page shown turns its order around (newest or oldest first) and
 * reloads it.
 */
final class TabSelectListener implements TabPageIndicator.OnTabReselectedListener {

    final GoodsListActivity activity;
    final ListPageAdapter adapter;

    TabSelectListener(GoodsListActivity activity, ListPageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onTabReselected(int position) {
        activity.fragments.get(position).toggleSort();
        adapter.notifyDataSetChanged();
        activity.tabIndicator.notifyDataSetChanged();
    }
}

/*
 * Keeps the card screen's currentIndex in step with the ViewPager and updates its counter text on
 * each selection; scroll events are ignored.
 */
package com.valnorix.meimiao.feature.home;

import android.support.v4.view.ViewPager;

/**
 * The card shown changed: the screen keeps its index and shows "n/total".
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MapUserListActivity activity;

    PageChangeListener(MapUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        if (activity.users != null) {
            // The position is zero-based, so the second of five cards shows 2/5; without a user
            // list, only the index changes.
            activity.pageIndicator.setText((position + 1) + "/" + activity.users.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.valnorix.meimiao.fragment;

import android.support.v4.view.ViewPager;

/**
 * A page swiped to selects its tab and becomes the tab kept across recreation.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageFragment fragment;

    TabPageChangeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.currentTab = position;
        fragment.indicatorView.setSelectedIndex(position);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

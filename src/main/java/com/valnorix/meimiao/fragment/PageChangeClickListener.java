/*
 * Keeps the adviser screen's tabs in step with its pager: each page that becomes selected is
 * passed to selectTab by position, and scroll progress and state are ignored.
 */
package com.valnorix.meimiao.fragment;

import android.support.v4.view.ViewPager;

/**
 * The adviser screen's page changed: its tab is marked.
 */
final class PageChangeClickListener implements ViewPager.OnPageChangeListener {
    final AdviserFragment fragment;

    PageChangeClickListener(AdviserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page and tab share an index; e.g. page 1 marks the second tab.
        fragment.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

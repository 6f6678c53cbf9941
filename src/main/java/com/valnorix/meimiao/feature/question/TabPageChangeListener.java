/*
 * Keeps a question fragment's tab indicator in step with its pager: each page that becomes
 * selected marks the tab at the same position, and scroll progress is ignored.
 */
package com.valnorix.meimiao.feature.question;

import android.support.v4.view.ViewPager;

/**
 * A list of the questions swiped to selects its tab.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final QuestionTabFragment fragment;

    TabPageChangeListener(QuestionTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Page and tab indexes are taken to match one to one, so the position is passed on
        // unchanged.
        fragment.indicator.setSelectedIndex(position);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

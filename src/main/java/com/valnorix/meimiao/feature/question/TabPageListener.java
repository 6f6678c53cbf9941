/*
 * Mirrors the selected page of the my-questions pager into the activity by storing its position as
 * tabId and marking the matching tab; scroll progress and scroll state are ignored.
 */
package com.valnorix.meimiao.feature.question;

import android.support.v4.view.ViewPager;

/**
 * A list swiped to selects its tab, which is kept across recreation.
 */
final class TabPageListener implements ViewPager.OnPageChangeListener {
    final MyQuestionActivity activity;

    TabPageListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Written on every selection, so tabId always names the page that was last selected.
        activity.tabId = position;
        activity.indicator.setSelectedIndex(position);
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}

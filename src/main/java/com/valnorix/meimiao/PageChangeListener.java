/*
 * Keeps MessageFragment's tab state in step with its ViewPager. On each page selection it records
 * the position as currentTab, fetches that page's fragment from the adapter as currentFragment,
 * and moves the indicator to the same index. Scroll callbacks are ignored.
 */
package com.valnorix.meimiao;

import android.support.v4.view.ViewPager;

import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.feature.base.BaseFragment;
import com.valnorix.meimiao.fragment.MessageFragment;

// 当前页面改变监听类
public final class  PageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageFragment activity;
    public PageChangeListener(final MessageFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        activity.currentTab = position;
        FragmentAdapter adapter = (FragmentAdapter) activity.viewPager.getAdapter();
        // Both casts assume a FragmentAdapter that returns BaseFragment items. Any other
        // adapter type throws ClassCastException.
        activity.currentFragment = (BaseFragment) adapter.getItem(position);
        // The indicator moves last, after currentTab and currentFragment already refer to the new
        // page.
        activity.indicatorView.setSelectedIndex(position);
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}

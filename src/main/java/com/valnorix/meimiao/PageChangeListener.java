package com.valnorix.meimiao;

import android.support.v4.view.ViewPager;

import com.valnorix.meimiao.adapter.MessageFragmentAdapter;
import com.valnorix.meimiao.fragment.BaseFragment;

// 当前页面改变监听类
final class  PageChangeListener implements ViewPager.OnPageChangeListener {
    final MessageActivity activity;
    PageChangeListener(final MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(final int position) {
        // Keeps the activity's tab index and current fragment in step with the pager on every page
        // change.
        activity.currentTab = position;
        MessageFragmentAdapter adapter = (MessageFragmentAdapter) activity.viewPager.a();
        // Both casts assume a MessageFragmentAdapter that returns BaseFragment items. Any other
        // adapter type throws ClassCastException.
        activity.currentFragment = (BaseFragment) adapter.a(position);
        activity.indicatorView.f(position);
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }
}

/*
 * Keeps CategoryFragment in step with its ViewPager. When a page is selected, it records the
 * position, the fragment shown on that page and the indicator highlight.
 */
package com.valnorix.meimiao.fragment;

import android.support.v4.view.ViewPager;

import com.valnorix.meimiao.adapter.FragmentAdapter;

final class CategoryPageListener implements ViewPager.OnPageChangeListener {
    
    final CategoryFragment fragment;

    CategoryPageListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        fragment.currentPosition = position;
        FragmentAdapter adapter = (FragmentAdapter) fragment.viewPager.getAdapter();
        // Fetched from the adapter so that currentFragment follows the visible page. The cast
        // requires the pager's adapter to be a FragmentAdapter.
        fragment.currentFragment = (BaseFragment) adapter.getItem(position);
        fragment.indicatorView.setSelectedIndex(position);
    }
}

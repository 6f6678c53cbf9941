/*
 * Keeps HomeFragment in step with its ViewPager when a page is selected, updating the position,
 * current fragment and indicator. It also opens LoginActivity when page 1 is selected while no
 * user info is set.
 */
package com.valnorix.meimiao.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.adapter.FragmentAdapter;
import com.valnorix.meimiao.utils.MyApplication;

final class HomePageListener implements ViewPager.OnPageChangeListener {
    
    final HomeFragment fragment;

    HomePageListener(HomeFragment fragment) {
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
        fragment.currentFragment = (BaseFragment) adapter.getItem(position);
        fragment.indicatorView.setSelectedIndex(position);
        // Page 1 needs a user. With MyApplication.userInfo null, the page is still selected and
        // the login screen is started on top of it.
        if (1 == position && null == MyApplication.userInfo) {
            Intent intent = new Intent(fragment.activity, LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}

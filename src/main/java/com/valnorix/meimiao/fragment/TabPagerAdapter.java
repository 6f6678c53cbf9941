package com.valnorix.meimiao.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The adviser screen's two pages: the BAs nearby and the services of the shops around.
 */
final class TabPagerAdapter extends FragmentPagerAdapter {
    final AdviserFragment fragment;

    TabPagerAdapter(AdviserFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new NearbyBaFragment() : new ServiceShopListFrament();
    }

    @Override
    public int getCount() {
        return 2;
    }
}

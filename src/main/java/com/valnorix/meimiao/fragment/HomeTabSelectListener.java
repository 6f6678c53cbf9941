/*
 * Handles a chosen top tab on the home screen: logs home_top_tab_click with the index as idx, then
 * moves the view pager to that index.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.stat.StatisticsManager;
import com.valnorix.meimiao.zoom.ValueListener;

import java.util.Properties;

final class HomeTabSelectListener implements ValueListener {

    final HomeFragment homeFragment;

    HomeTabSelectListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onValue(int value) {
        Properties p = new Properties();
        p.put("idx", String.valueOf(value));
        StatisticsManager.getInstance().logValueEvent(this.homeFragment.activity, "home_top_tab_click", -1f, p);
        // The event is logged even when the pager does not exist yet; only the page switch is
        // skipped.
        if (this.homeFragment.viewPager != null) {
            this.homeFragment.viewPager.setCurrentItem(value);
        }
    }
}

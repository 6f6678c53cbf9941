/*
 * Handles top tab clicks in HomeFragment. It logs a "home_top_tab_click" event carrying the tab
 * index as "idx", then switches the ViewPager to that index.
 */
package com.valnorix.meimiao.fragment;

import java.util.Properties;

import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.stat.StatisticsManager;

final class HomeTabListener implements IndexCallback {
    
    final HomeFragment fragment;

    HomeTabListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndex(int index) {
        Properties events = new Properties();
        events.put("idx", String.valueOf(index));
        StatisticsManager.getInstance().logValueEvent(fragment.activity, "home_top_tab_click",
                -1.0F, events);
        
        // When viewPager is null, only the page switch is skipped; the event above is already
        // logged.
        if (null != fragment.viewPager) {
            fragment.viewPager.setCurrentItem(index);
        }
    }
}

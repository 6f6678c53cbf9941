package com.valnorix.meimiao.feature.home;

import android.view.View;

import com.valnorix.meimiao.R;

/**
 * Marks the VIP screen's tab titles: the title of the current tab is selected, the other not.
 */
final class TabTracker {
    final VipFragment fragment;
    String currentTab;

    TabTracker(VipFragment fragment) {
        this.fragment = fragment;
    }

    void setCurrentTab(String tab) {
        currentTab = tab;
        View view = fragment.getView();
        if (view != null) {
            view.findViewById(R.id.tab_title_1).setSelected("vip_shop".equals(tab));
            view.findViewById(R.id.tab_title_2).setSelected("vip_ba".equals(tab));
        }
    }
}

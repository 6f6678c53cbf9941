package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.meimiao.views.OnTabSelectedListener;

/**
 * Another day was chosen: the whole-day switch shows that day's state.
 */
final class WorkTimeTabListener implements OnTabSelectedListener {

    final WorkTimeStatusListener day;

    WorkTimeTabListener(BaWorkTimeSetup activity) {
        day = new WorkTimeStatusListener(activity);
    }

    @Override
    public final void onTabSelected(int tab) {
        day.showDay(tab);
    }
}

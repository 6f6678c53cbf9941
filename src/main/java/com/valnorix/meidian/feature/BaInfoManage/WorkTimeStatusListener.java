package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FilterGroup;
import com.valnorix.meimiao.model.StatusFilterItem;
import com.valnorix.meimiao.views.OnItemStatusChangeListener;
import com.valnorix.meimiao.views.WiperSwitch;

/**
 * A slot of the day shown was switched: the whole-day switch shows whether every slot is on.
 */
class WorkTimeStatusListener implements OnItemStatusChangeListener {

    final BaWorkTimeSetup activity;

    WorkTimeStatusListener(BaWorkTimeSetup activity) {
        this.activity = activity;
    }

    /** Sets the whole-day switch from the slots of the day at tab. */
    final void showDay(int tab) {
        FilterGroup day = activity.workTimeLayout.getGroups().get(tab);
        boolean all = true;
        for (StatusFilterItem item : day.items) {
            all &= item.status != 0;
        }
        ((WiperSwitch) activity.findViewById(R.id.work_switch)).setChecked(all);
    }

    @Override
    public final void onStatusChanged(int tab) {
        showDay(tab);
    }
}

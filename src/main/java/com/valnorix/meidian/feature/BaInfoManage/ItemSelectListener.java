package com.valnorix.meidian.feature.BaInfoManage;

import com.valnorix.meimiao.listener.SelectionItemListener;

/**
 * A ticked item joins the chosen row at the top of the choice page; an unticked one leaves it.
 */
final class ItemSelectListener implements SelectionItemListener {

    final ChooseActivity activity;

    ItemSelectListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(Object item, boolean selected) {
        if (selected) {
            activity.addSelectedView(item);
        } else {
            activity.removeSelectedView(item);
        }
    }
}

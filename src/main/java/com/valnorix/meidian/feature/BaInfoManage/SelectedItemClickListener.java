package com.valnorix.meidian.feature.BaInfoManage;

import android.view.View;

/**
 * A tap on a chosen item of the top row takes it out: it leaves the row and is unticked below.
 */
final class SelectedItemClickListener implements View.OnClickListener {

    final ChooseActivity activity;
    final Object item;
    final View view;

    SelectedItemClickListener(ChooseActivity activity, Object item, View view) {
        this.activity = activity;
        this.item = item;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        activity.selectedContainer.removeView(view);
        activity.unselectItem((String) view.getTag());
    }
}

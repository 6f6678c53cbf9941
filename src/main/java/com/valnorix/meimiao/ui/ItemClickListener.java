/*
 * Any tap on a list row calls the activity's hideMenu; the row's position, view and id are
 * ignored.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final IMGroupActivity activity;

    ItemClickListener(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideMenu();
    }
}

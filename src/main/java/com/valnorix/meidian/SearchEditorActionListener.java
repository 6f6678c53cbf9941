package com.valnorix.meidian;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The search key of the material search box: searches again for the words typed.
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SelectMaterialListActivity activity;

    SearchEditorActionListener(SelectMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.keyword = v.getText().toString().trim();
        SelectMaterialListActivity.requestList(activity, true);
        return true;
    }
}

/*
 * Starts a new search when the keyboard sends the search action (3, IME_ACTION_SEARCH) or an
 * unspecified action (0), unchecking the filter bar and hiding its panels first.
 */
package com.valnorix.meimiao;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchListActivity activity;

    SearchEditorActionListener(SearchListActivity searchListActivity) {
        this.activity = searchListActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 3 || i == 0) {
            this.activity.filterGroup.clearCheck();
            this.activity.hideAllFilters();
            SearchListActivity.access$5500(this.activity);
            // Returning true consumes the action; any other action returns false so the default
            // handling still runs.
            return true;
        }
        return false;
    }
}

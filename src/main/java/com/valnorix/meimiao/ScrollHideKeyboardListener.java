/*
 * Hides the soft keyboard of SearchContactActivity whenever the list's scroll state changes, using
 * the list's own window token; onScroll stays empty because only state changes trigger the hide.
 */
package com.valnorix.meimiao;

import android.widget.AbsListView;

final class ScrollHideKeyboardListener implements AbsListView.OnScrollListener {
    final SearchContactActivity activity;

    ScrollHideKeyboardListener(SearchContactActivity searchContactActivity) {
        this.activity = searchContactActivity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // isActive guards the call so nothing is sent when no input method is in use; flag 0 asks
        // for no special hiding behaviour.
        if (this.activity.inputMethodManager.isActive()) {
            this.activity.inputMethodManager.hideSoftInputFromWindow(absListView.getWindowToken(), 0);
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

/*
 * Hides SelectStoreActivity's soft keyboard through the list's window token whenever the list's
 * scroll state changes. onScroll is left empty, so the check runs on state changes, not on every
 * scrolled frame.
 */
package com.valnorix.meimiao;

import android.widget.AbsListView;

final class KeyboardHideScrollListener
    implements AbsListView.OnScrollListener {
    final SelectStoreActivity activity;

    KeyboardHideScrollListener(SelectStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int scrollState)
    {
        if(activity.inputMethodManager.isActive())
        {
            activity.inputMethodManager.hideSoftInputFromWindow(abslistview.getWindowToken(), 0);
        }
    }
}

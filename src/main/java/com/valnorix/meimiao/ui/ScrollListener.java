/*
 * Reacts when the message list stops scrolling. If the top row is visible and the activity's
 * firstLoad is still true, it shows the list header and calls sendText with the id of the first
 * adapter item. HistoryCallback hides that header when the reply comes and clears firstLoad once
 * no more pages remain. Only the idle state is handled, and onScroll does nothing.
 */
package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.valnorix.meimiao.utils.DebugLogger;

final class ScrollListener implements AbsListView.OnScrollListener {
    final IMGroupActivity activity;

    ScrollListener(IMGroupActivity ac) {
        activity = ac;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                activity.messageList.getLastVisiblePosition();
                activity.messageList.getCount();
                // Both conditions are needed: after a short page firstLoad is false, so reaching
                // the top only hides the header.
                if (activity.messageList.getFirstVisiblePosition() == 0 && activity.firstLoad) {
                    activity.listHeaderView.setVisibility(View.VISIBLE);
                    // If the first item or its id is missing, sendText receives the empty string
                    // instead.
                    String id = "";
                    if (activity.messageAdapter.getItem(0) != null && !TextUtils.isEmpty(activity.messageAdapter.getItem(0).id)) {
                        id = activity.messageAdapter.getItem(0).id;
                        DebugLogger.error("recentId+++" + id);
                    }
                    activity.sendText(id);
                } else {
                    // Any other idle position, with the top row not visible, hides the header.
                    activity.listHeaderView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
    }
}

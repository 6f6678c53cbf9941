package com.valnorix.meimiao.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.valnorix.meimiao.utils.DebugLogger;

/**
 * Acts only when scrolling stops.
 */
final class HistoryScrollListener implements AbsListView.OnScrollListener {
	
	final IMo2oActivity activity;
	
	HistoryScrollListener(IMo2oActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			int lastItem = activity.chatList.getLastVisiblePosition();
			int totalCount = activity.chatList.getCount();
			int firstItem = activity.chatList.getFirstVisiblePosition();
			// Position 0 is the loading header, so it is visible at the top. The next page is
			// keyed by the oldest message that has an id (not the hint line), or empty when none has.
			if (firstItem == 0 && activity.firstLoad) {
				activity.headerView.setVisibility(View.VISIBLE);
				String id = "";
				for (int i = 0; i < activity.messageAdapter.getCount() && TextUtils.isEmpty(id); i++) {
					if (activity.messageAdapter.getItem(i) != null && !TextUtils.isEmpty(activity.messageAdapter.getItem(i).id)) {
						id = activity.messageAdapter.getItem(i).id;
						DebugLogger.error("recentId+++" + id);
					}
				}
				// loadHistory ignores calls during a load, so repeated stops send no duplicates.
				IMo2oActivity.requestMessages(activity, id);
			} else {
				activity.headerView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	
	}
}

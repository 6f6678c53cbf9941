/*
 * Handles a page of shows for the load-more grid fragment. A response with code 0 is appended to
 * the adapter, pageIndex goes up by one, and the response timestamp becomes the cursor for the
 * next request. The trailing loading item returns only while pages keep bringing items. Every
 * outcome dismisses the progress dialog and clears isLoading so another page can be asked for.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.ShowItem;
import com.valnorix.meimiao.model.ShowPage;
import com.valnorix.meimiao.model.ShowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

import java.util.List;

final class LoadMoreCallback extends ResponseCallback {

	final LoadMoreGridViewFragment loadMoreGridViewFragment;

	LoadMoreCallback(LoadMoreGridViewFragment loadMoreGridViewFragment) {
		this.loadMoreGridViewFragment = loadMoreGridViewFragment;
	}

	@Override
	public final void onException(ApiException e) {
		this.loadMoreGridViewFragment.dismissProgressDialog();
		this.loadMoreGridViewFragment.isLoading = false;
	}

	@Override
	public final void onComplete(String result) {
		this.loadMoreGridViewFragment.dismissProgressDialog();
		if (!TextUtils.isEmpty(result)) {
			DebugLogger.error("showList:  " + result);
			ShowResponse showList = this.loadMoreGridViewFragment.gson.fromJsonWithNoException(result,
					ShowResponse.class);
			if (showList != null && showList.code == 0) {
				ShowPage data = showList.data;
				List<ShowItem> showlist = data.shows;
				if (this.loadMoreGridViewFragment.pageIndex == 0 && showlist.isEmpty()) {
					this.loadMoreGridViewFragment.emptyText.setVisibility(View.VISIBLE);
				} else {
					this.loadMoreGridViewFragment.emptyText.setVisibility(View.GONE);
				}
				this.loadMoreGridViewFragment.pageIndex++;
				// The cursor is taken from the server's timestamp rather than counted locally.
				this.loadMoreGridViewFragment.cursor = data.timestamp;
				this.loadMoreGridViewFragment.adapter.removeLoadingItem();
				// An empty page sets endReached and turns load-more off; any non-empty page, even
				// one item, turns load-more back on and re-adds the loading item removed above.
				if (showlist.isEmpty()) {
					this.loadMoreGridViewFragment.endReached = true;
					this.loadMoreGridViewFragment.adapter.addAll(showlist);
					this.loadMoreGridViewFragment.adapter.setLoadMoreEnabled(false);
				} else {
					this.loadMoreGridViewFragment.adapter.setLoadMoreEnabled(false);
					this.loadMoreGridViewFragment.adapter.addAll(showlist);
					this.loadMoreGridViewFragment.adapter.setLoadMoreEnabled(true);
					this.loadMoreGridViewFragment.adapter.addLoadingItem();
				}
				this.loadMoreGridViewFragment.adapter.notifyDataSetChanged();
				if (this.loadMoreGridViewFragment.adapter == null || this.loadMoreGridViewFragment.adapter.getCount() == 0) {
					this.loadMoreGridViewFragment.emptyText.setVisibility(View.VISIBLE);
				} else {
					this.loadMoreGridViewFragment.emptyText.setVisibility(View.GONE);
				}
			}
		}
		// Cleared here even when the result was empty or its code was not 0.
		this.loadMoreGridViewFragment.isLoading = false;
	}
}

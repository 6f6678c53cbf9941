package com.valnorix.meimiao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.Show2;
import com.valnorix.meimiao.model.ShowList;
import com.valnorix.meimiao.model.ShowListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

import java.util.List;

/**
 * Applies a page of shows to the grid; an empty page ends paging through isEnded.
 */
final class LoadMoreCallback extends ResponseCallback {

	final LoadMoreGridViewFragment loadMoreGridViewFragment;

	LoadMoreCallback(LoadMoreGridViewFragment loadMoreGridViewFragment) {
		this.loadMoreGridViewFragment = loadMoreGridViewFragment;
	}

	@Override
	public final void onException(ApiException e) {
		this.loadMoreGridViewFragment.hideLoading();
		// isLoading is cleared on failure too, so a later scroll can try again.
		this.loadMoreGridViewFragment.isLoading = false;
	}

	@Override
	public final void onComplete(String result) {
		this.loadMoreGridViewFragment.hideLoading();
		if (!TextUtils.isEmpty(result)) {
			DebugLogger.error("showList:  " + result);
			ShowListResponse showList = this.loadMoreGridViewFragment.jsonParser.fromJson(result,
					ShowListResponse.class);
			if (showList != null && showList.code == 0) {
				ShowList data = showList.data;
				List<Show2> showlist = data.shows;
				if (this.loadMoreGridViewFragment.page == 0 && showlist.isEmpty()) {
					this.loadMoreGridViewFragment.footerView.setVisibility(View.VISIBLE);
				} else {
					this.loadMoreGridViewFragment.footerView.setVisibility(View.GONE);
				}
				this.loadMoreGridViewFragment.page++;
				// query is replaced by the response timestamp on every accepted page.
				this.loadMoreGridViewFragment.query = data.timestamp;
				this.loadMoreGridViewFragment.adapter.stopLoading();
				if (showlist.isEmpty()) {
					// isEnded stops the scroll listener from loading further pages.
					this.loadMoreGridViewFragment.isEnded = true;
					this.loadMoreGridViewFragment.adapter.addData(showlist);
					this.loadMoreGridViewFragment.adapter.hideLoadMore();
				} else {
					this.loadMoreGridViewFragment.adapter.hideLoadMore();
					this.loadMoreGridViewFragment.adapter.addData(showlist);
					this.loadMoreGridViewFragment.adapter.showLoadMore();
				}
				this.loadMoreGridViewFragment.adapter.notifyDataSetChanged();
				// Overrides the first-page check above: the footer shows whenever the adapter
				// holds no shows.
				if (this.loadMoreGridViewFragment.adapter == null || this.loadMoreGridViewFragment.adapter.getData() == null
						|| this.loadMoreGridViewFragment.adapter.getData().size() == 0) {
					this.loadMoreGridViewFragment.footerView.setVisibility(View.VISIBLE);
				} else {
					this.loadMoreGridViewFragment.footerView.setVisibility(View.GONE);
				}
			}
		}
		// Reached on every completion, including empty bodies and nonzero codes, so isLoading is
		// never left set.
		this.loadMoreGridViewFragment.isLoading = false;
	}
}

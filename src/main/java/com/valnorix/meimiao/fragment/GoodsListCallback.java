package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.model.ShowListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the goods grid: appends it, keeps the cursor for the next page, and ends load-more on
 * a page shorter than 20. The grid is free for the next load whatever the answer.
 */
final class GoodsListCallback extends ResponseCallback {
	final GoodsGridFragment fragment;

	GoodsListCallback(GoodsGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onException(ApiException e) {
		fragment.handler.sendEmptyMessage(10001);
		done();
	}

	@Override
	public void onComplete(String response) {
		ShowListResponse result = fragment.jsonMapper.fromJson(response, ShowListResponse.class);
		if (result != null && result.code == 0 && result.data != null && result.data.shows != null) {
			fragment.cursor = result.data.timestamp;
			fragment.page++;
			fragment.hasMore = result.data.shows.size() >= 20;
			fragment.adapter.addShows(result.data.shows);
		}
		done();
	}

	private void done() {
		fragment.isLoaded = false;
		fragment.dismissLoadingDialog();
		fragment.refreshView.finishRefresh();
		fragment.listView.resetLoading();
		fragment.listView.setHasMore(fragment.hasMore);
		fragment.emptyTextView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}

/*
 * Parses one page of goods shows for the select-goods list, appends the items and advances the
 * page and cursor. onComplete always ends with the same cleanup as onException: clear the loading
 * flag, relayout the list, reset its loader and dismiss the dialog.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ShowList;
import com.valnorix.meimiao.model.GoodsShow;
import com.valnorix.meimiao.model.ShowListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

import java.util.List;

final class SelectGoodsCallback extends ResponseCallback {

	final SelectGoodsListFragment f;

	SelectGoodsCallback(SelectGoodsListFragment f) {
		this.f = f;
	}

	@Override
	public final void onException(ApiException e) {
		SelectGoodsListFragment.resetLoading(f);
		f.goodsListView.requestLayout();
		f.goodsListView.resetLoading();
		f.dismissLoadingDialog();
	}

	@Override
	public final void onComplete(String responseBody) {
		if (!TextUtils.isEmpty(responseBody)) {
			DebugLogger.error(responseBody);
			final ShowListResponse v = f.helper.parse(responseBody,
					ShowListResponse.class);
			// Only a parsed response with code 0 changes paging or the adapter; any other body
			// still runs the cleanup below.
			if (v != null && v.code == 0) {
				final ShowList list = v.data;
				final List<GoodsShow> shows = list.shows;
				f.page += 1;
				f.nextCursor = list.timestamp;
				// A page of fewer than 20 shows, for example 12, marks the end so no further page
				// is requested.
				if (shows.isEmpty() || shows.size() < 20) {
					SelectGoodsListFragment.markEndReached(f);
				}
				f.goodsAdapter.addAll(SelectGoodsListFragment.toGoodsList(shows));
				f.goodsAdapter.notifyDataSetChanged();
			}
		}
		SelectGoodsListFragment.resetLoading(f);
		// hasMore is set after any end-of-list update above, so a short final page hides the
		// load-more state.
		f.goodsListView.setHasMore(!f.endReached);
		f.goodsListView.requestLayout();
		f.goodsListView.resetLoading();
		f.dismissLoadingDialog();
	}
}

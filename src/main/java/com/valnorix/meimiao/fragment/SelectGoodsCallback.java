package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ShowList;
import com.valnorix.meimiao.model.Show2;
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
		// A failure still ends the load-more footer and dismisses the dialog, so the list does not
		// stay busy.
		f.listView.requestLayout();
		f.listView.onLoadMoreComplete();
		f.dismissProgressDialog();
	}

	@Override
	public final void onComplete(String responseBody) {
		if (!TextUtils.isEmpty(responseBody)) {
			DebugLogger.error(responseBody);
			final ShowListResponse v = f.jsonParser.parse(responseBody,
					ShowListResponse.class);
			if (v != null && v.code == 0) {
				final ShowList list = v.data;
				final List<Show2> shows = list.shows;
				f.page += 1;
				f.lastId = list.timestamp;
				// Fewer than 20 shows in a page means nothing more to fetch, so load-more is
				// switched off.
				if (shows.isEmpty() || shows.size() < 20) {
					f.disableLoadMore();
				}
				f.adapter.addItems(SelectGoodsListFragment.toGoodsList(shows));
				f.adapter.notifyDataSetChanged();
			}
		}
		// Runs for empty or rejected bodies too, so the footer always leaves its loading state.
		f.listView.setAllLoaded(!f.hasMore);
		f.listView.requestLayout();
		f.listView.onLoadMoreComplete();
		f.dismissProgressDialog();
	}
}

/*
 * Applies one page of the order list to OrderListActivity, either replacing the list on a refresh
 * or appending to it. Every outcome first ends the refresh animation and clears isLoading, so
 * another load can start. A page with items advances the activity's page counter and shows the
 * footer. An empty page hides the footer and, if nothing has been loaded yet, shows the hint view.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.OrderListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.List;

final class OrderListLoadCallback extends ResultCallback {
	final OrderListActivity activity;
	/**
	 * True when the adapter is cleared before this page's items are added.
	 */
	final boolean refresh;

	OrderListLoadCallback(final OrderListActivity outerInstance, boolean refresh) {
		this.activity = outerInstance;
		this.refresh = refresh;
	}

	@Override
	public final void onException(ApiException exception) {
		activity.isLoading = false;
		if (activity.refreshView != null) {
			activity.refreshView.finishRefresh();
		}
	}

	@Override
	public final void onComplete(String response) {
		activity.isLoading = false;

		if (activity.refreshView != null) {
			activity.refreshView.finishRefresh();
		}

		if (TextUtils.isEmpty(response)) {
			activity.isLoading = false;
		} else {
			OrderListResponse ilr = activity.gson.fromJsonWithNoException(response, OrderListResponse.class);

			if (ilr == null) {
				if (activity.footerView != null) {
					activity.footerView.setVisibility(View.GONE);
				}
				activity.isLoading = false;
			}

			else if (ilr.code != 0) {
				if (!TextUtils.isEmpty(ilr.message)) {
					ToastUtil.showToast(ilr.message);
				}
				activity.isLoading = false;

			} else {
				List list = ilr.data;
				if (list != null && list.size() != 0) {
					if (activity.footerView != null) {
						activity.footerView.setVisibility(View.VISIBLE);
					}

					activity.hintView.setVisibility(View.GONE);

					Logger.printWithTag(activity.tag, "page----" + activity.page + "\n" + "per page size----" + list.size());

					if (refresh) {
						activity.adapter.clear();
					}

					// page rises only on a non-empty page, so it stays 0 until the first items
					// arrive; the hint check in the empty branch relies on this. For example, a
					// first reply of 10 items moves page from 0 to 1.
					activity.page++;
					activity.adapter.addAll(list);
					activity.adapter.notifyDataSetChanged();
				} else {
					if (activity.footerView != null) {
						activity.footerView.setVisibility(View.GONE);
					}
					if (activity.page == 0) {
						activity.hintView.setVisibility(View.VISIBLE);
					}
					activity.isLoading = false;
				}
			}

		}

	}

}

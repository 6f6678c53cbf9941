/*
 * Handles the group list response for the chat group fragment. Both outcomes hide the loading view
 * and finish any pull-to-refresh; a failure posts message 10001 to the fragment's handler. A
 * success with code 0 is appended to the adapter, the fragment's page counter goes up by one, and
 * the empty-state header is shown only when the adapter ends with no data.
 */
package com.valnorix.meimiao.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.model.GroupInfo;
import com.valnorix.meimiao.model.GroupListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

final class ChatGroupListCallback extends ResponseCallback {

	final ChatGroupListFragment chatGroupListFragment;

	ChatGroupListCallback(ChatGroupListFragment chatGroupListFragment) {
		this.chatGroupListFragment = chatGroupListFragment;
	}

	@Override
	public final void onException(ApiException exception) {
		this.chatGroupListFragment.hideLoading();
		if (this.chatGroupListFragment.refreshView != null) {
			this.chatGroupListFragment.refreshView.finishRefresh();
		}
		this.chatGroupListFragment.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String result) {
		this.chatGroupListFragment.hideLoading();
		if (this.chatGroupListFragment.refreshView != null) {
			this.chatGroupListFragment.refreshView.finishRefresh();
		}
		if (!TextUtils.isEmpty(result)) {
			GroupListResponse groupList = this.chatGroupListFragment.jsonMapper.fromJson(result,
					GroupListResponse.class);
			if (groupList != null && groupList.code == 0) {
				// A missing groups list is read as an empty page rather than a failure.
				List<GroupInfo> _list = groupList.data.groups != null ? groupList.data.groups
						: new ArrayList<GroupInfo>();
				// During a refresh, old rows are cleared only when the new page has rows, so an
				// empty refresh keeps what was shown.
				if (this.chatGroupListFragment.refreshing && _list != null && _list.size() > 0) {
					this.chatGroupListFragment.adapter.clearData();
				}
				if (this.chatGroupListFragment.page == 0 && _list.isEmpty()) {
					this.chatGroupListFragment.headerView.setVisibility(View.VISIBLE);
				} else {
					this.chatGroupListFragment.headerView.setVisibility(View.GONE);
				}
				this.chatGroupListFragment.page++;
				this.chatGroupListFragment.adapter.stopLoading();
				// A page of 20 or more groups means more may follow, so load-more stays on; a
				// shorter page, e.g. 13, ends paging.
				if (!_list.isEmpty() && _list.size() >= 20) {
					this.chatGroupListFragment.adapter.setHasMore(true);
					this.chatGroupListFragment.adapter.addData(_list);
					this.chatGroupListFragment.adapter.showLoadMore();
				} else {
					this.chatGroupListFragment.showNoMoreData();
					this.chatGroupListFragment.adapter.addData(_list);
					this.chatGroupListFragment.adapter.setHasMore(false);
				}
				this.chatGroupListFragment.adapter.notifyDataSetChanged();
				// This check on the whole adapter overrides the page-based header visibility set
				// above.
				if (this.chatGroupListFragment.adapter != null && this.chatGroupListFragment.adapter.getData() != null
						&& this.chatGroupListFragment.adapter.getData().size() != 0) {
					this.chatGroupListFragment.headerView.setVisibility(View.GONE);
				} else {
					this.chatGroupListFragment.headerView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}

/*
 * Callback for one page of the attention list, built with the page number it requested. Both
 * outcomes reset the list view's loading state; a failure posts 10001, while a completion records
 * the page on the fragment and posts the raw result as 10003, or 10002 when empty.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class MyAttentionCallback extends ResponseCallback {

	final MyAttentionListFrament myAttentionListFragment;
	final int page;

	MyAttentionCallback(MyAttentionListFrament myAttentionListFragment, int page) {
		this.myAttentionListFragment = myAttentionListFragment;
		this.page = page;
	}

	@Override
	public final void onException(ApiException e) {
		this.myAttentionListFragment.handler.sendEmptyMessage(10001);
		this.myAttentionListFragment.listView.resetLoading();
	}

	@Override
	public final void onComplete(String result) {
		DebugLogger.info("showlist/follow_show_list:" + result);
		this.myAttentionListFragment.listView.resetLoading();
		// The page is recorded before the result is checked, so an empty response still moves the
		// fragment to this page.
		this.myAttentionListFragment.page = this.page;
		if (!TextUtils.isEmpty(result)) {
			Message msg = new Message();
			msg.obj = result;
			msg.what = 10003;
			this.myAttentionListFragment.handler.sendMessage(msg);
		} else {
			this.myAttentionListFragment.handler.sendEmptyMessage(10002);
		}
	}
}

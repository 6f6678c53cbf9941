/*
 * Handles one page request for the activity list. Both outcomes first dismiss the progress dialog,
 * then signal the fragment's handler and block or unblock further loading on the list view
 * depending on what came back.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ActivityPageCallback extends ResponseCallback {

	final ActivityListFrament f;
	final int page;

	ActivityPageCallback(ActivityListFrament f, int page) {
		this.f = f;
		this.page = page;
	}

	@Override
	public final void onException(ApiException e) {
		f.dismissProgressDialog();
		f.handler.sendEmptyMessage(10001);
		if (f.listView != null) {
			f.listView.setBlocked(true);
		}
	}

	@Override
	public final void onComplete(String responseBody) {
		DebugLogger.info("Showlist/activity_list:" + responseBody);
		f.dismissProgressDialog();
		// The page counter is set before the body is checked, so even an empty response counts
		// that page as loaded.
		f.loadedPageCount = page;
		if (!TextUtils.isEmpty(responseBody)) {
			final Message msg = new Message();
			msg.obj = responseBody;
			msg.what = 10003;
			f.handler.sendMessage(msg);
			f.listView.setBlocked(false);
		} else {
			// An empty body sends 10002 and blocks the list, so scrolling stops asking for more
			// pages.
			f.handler.sendEmptyMessage(10002);
			f.listView.setBlocked(true);
		}
	}
}

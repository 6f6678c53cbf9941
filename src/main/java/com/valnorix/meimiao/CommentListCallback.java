/*
 * Consumes one page of the comment list. Parsed items are appended to the activity's adapter, and
 * the footer is shown or hidden from the page timestamp. That timestamp is stored in lastId for
 * the next request. Transport errors go to the activity handler as message 10001, and text that
 * does not parse is ignored.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class CommentListCallback extends ResultCallback {

	final CommentActivity activity;

	CommentListCallback(final CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onException(ApiException exception) {
		// The failure is only posted to the activity handler; this callback shows nothing itself.
		activity.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String text) {

		MessageListResponse response = activity.gson.fromJsonWithNoException(
				text, MessageListResponse.class);
		if (response != null) {
			if (response.code == 0) {
				// A successful reply with no data hides the footer only when a footer container
				// exists.
				if (response.data == null) {
					if (activity.footerContainer != null) {
						activity.listAdapter.setShowFooter(false);
						activity.listAdapter.notifyDataSetInvalidated();
						activity.footerContainer.setVisibility(View.GONE);
					}
				} else {
					// Items are appended, so earlier pages stay in the list.
					if (response.data.body != null && response.data.body.size() > 0) {
						activity.listAdapter.addAll(response.data.body);
						activity.listAdapter.notifyDataSetChanged();
					}
					// A zero timestamp hides the footer; any other value, negative included, shows
					// it.
					if (response.data.timestamp == 0) {
						activity.listAdapter.setShowFooter(false);
						if (activity.footerContainer != null) {
							activity.footerContainer.setVisibility(View.GONE);
						}
					} else {
						activity.listAdapter.setShowFooter(true);
						if (activity.footerContainer != null) {
							activity.footerContainer.setVisibility(View.VISIBLE);
						}
					}
					activity.listAdapter.notifyDataSetInvalidated();
					// Any non-positive timestamp leaves lastId at -1. A timestamp of 1500 makes
					// lastId 1500, while 0 or -5 gives -1.
					activity.lastId = -1;
					if (response.data.timestamp > 0) {
						activity.lastId = response.data.timestamp;
					}
				}
			} else if (response.code == 400004) {
				// Code 400004 opens login with request code 2, so the activity receives the login
				// result.
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivityForResult(intent, 2);
			} else {
				// Every other non-zero code shows the server's message as a long toast.
				ToastUtil.showToastWithText(activity.getApplicationContext(),
						response.message, Toast.LENGTH_LONG).show();
			}
		}
	}

}

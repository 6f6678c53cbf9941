/*
 * Handles the reply to a comment submission. On success it hides the keyboard and builds a local
 * message from the signed-in user and the current reply target. It appends that message, clears
 * the target and increments the comment count without reloading the list. Known error codes get
 * specific toasts, others go to the handler as 10002. Loading state is cleared in every outcome.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.model.MessageListResponse;
import com.valnorix.meimiao.model.MessageUser;
import com.valnorix.meimiao.model.ShowSummary;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class SubmitCommentCallback extends ResultCallback {

	final CommentActivity activity;
	/**
	 * The submitted comment text; onComplete's parameter of the same name is the server reply,
	 * hence this.text below.
	 */
	final String text;

	SubmitCommentCallback(final CommentActivity activity, final String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onException(ApiException exception) {
		activity.hideProgress();
		activity.isLoading = false;
		activity.handler.sendEmptyMessage(10002);
	}

	@Override
	public final void onComplete(String text) {

		activity.hideProgress();
		activity.isLoading = false;
		// A reply that does not parse is ignored after loading is cleared.
		MessageListResponse response = activity.gson.fromJsonWithNoException(
				text, MessageListResponse.class);
		if (response != null) {
			if (response.code == 0) {
				// The keyboard is hidden only after a successful send, so a failed comment stays
				// editable.
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						activity.commentInput.getWindowToken(), 0);
				Message newComment = new Message();
				newComment.sender = new MessageUser();
				// The message is built from MyApplication.userInfo, which must be set here; the
				// avatar is left unset when the user has no portrait.
				if (MyApplication.userInfo.portrait != null)
					newComment.sender.avatar = MyApplication.userInfo.portrait.originalUrl;
				newComment.sender.nickname = MyApplication.userInfo.userName;
				newComment.sender.userId = MyApplication.userInfo.userId;
				newComment.sender.type = MyApplication.userInfo.userType;
				newComment.sender.level = MyApplication.userInfo.level;
				// The receiver is read before setReplyTarget(null) below, which clears the target.
				newComment.receiver = activity.replyTarget;
				newComment.show = new ShowSummary();
				newComment.show.showId = activity.showDetail.showId;
				// Uses the current time as the creation time.
				newComment.type = 2;
				newComment.createTime = System.currentTimeMillis();
				newComment.content = this.text;
				activity.listAdapter.addItem(newComment);
				activity.listAdapter.notifyDataSetChanged();
				activity.setReplyTarget(null);
				++activity.showDetail.commentCount;
				activity.updateCommentCount();
			} else if (response.code == 400105) {
				// Code 400105 reuses the 200-character length message.
				ToastUtil.showToast(activity.getString(
						R.string.error_comment_length, 200));
			} else if (response.code == 401999) {
				// Code 401999 falls back to a generic error text when the server sends none.
				if (!TextUtils.isEmpty(response.message)) {
					ToastUtil.showToast(response.message);
				} else {
					ToastUtil.showToast(activity
							.getString(R.string.comment_add_error));
				}
			} else {
				// Other codes are reported through the handler, the same as a transport error.
				activity.handler.sendEmptyMessage(10002);
			}
			// Runs after every branch, so any non-empty server message is also shown here as a
			// long toast.
			if (!TextUtils.isEmpty(response.message))
				ToastUtil.showToastWithText(activity.getApplicationContext(),
						response.message, Toast.LENGTH_LONG).show();
		}
	}

}

/*
 * Handles the reply to posting a comment from CommentActivity. Loading is dismissed and the
 * requesting flag cleared on every reply, so another send can start. On code 0 the keyboard is
 * hidden and a local MessageItem is added to the comment list; the reply target is then cleared
 * and the comment count and header are refreshed. Other codes show a length notice or server
 * message, or signal 10002 to the handler.
 */
package com.valnorix.meimiao;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.valnorix.meimiao.model.MessageBodyResponse;
import com.valnorix.meimiao.model.MessageItem;
import com.valnorix.meimiao.model.ShowSummary;
import com.valnorix.meimiao.model.UserSummary;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class CommentSendCallback extends ResponseCallback {
    final CommentActivity activity;
    /**
     * The text that was sent, reused as the content of the locally added message.
     */
    final String content;

    CommentSendCallback(final CommentActivity activity, final String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void onException(final ApiException apiException) {
        activity.dismissLoading();
        activity.requesting = false;
        activity.handler.sendEmptyMessage(10002);
    }

    @Override
    public final void onComplete(final String responseString) {
        activity.dismissLoading();
        activity.requesting = false;

        MessageBodyResponse response = activity.jsonParser.fromJson(
                responseString,
                MessageBodyResponse.class);

        if (response != null) {

            if (response.code == 0) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.commentInput.getWindowToken(), 0);

                // The item is built on the client from the current user, reply target and show
                // rather than read from the response, so the list shows the comment without
                // reloading.
                MessageItem msg = new MessageItem();

                UserSummary sender = new UserSummary();
                // portrait may be null, in which case the avatar stays unset.
                if (MyApplication.currentUser.portrait != null) {
                    sender.avatar = MyApplication.currentUser.portrait.url;
                }

                sender.nickname = MyApplication.currentUser.userName;
                sender.uid = MyApplication.currentUser.userId;
                sender.type = MyApplication.currentUser.type;
                sender.level = MyApplication.currentUser.level;
                msg.sender = sender;
                msg.receiver = activity.replyTarget;

                ShowSummary show = new ShowSummary();
                show.sid = activity.showDetail.showId;
                msg.show = show;
                msg.type = 2;
                // ctime uses the device clock in milliseconds at the moment the reply arrives.
                msg.ctime = System.currentTimeMillis();
                msg.content = content;

                activity.commentAdapter.add(msg);
                activity.commentAdapter.notifyDataSetChanged();

                // The receiver was captured above, so clearing the target here does not affect the
                // added item.
                activity.setReplyTarget(null);

                activity.showDetail.commentCount++;
                activity.refreshCommentCount();
                activity.updateHeader();

            }
            else if (response.code == 400105) {
                // The 200 passed here matches the limit enforced in CommentTextWatcher.
                ToastHelper.showToast(activity.getString(R.string.max_comments_length,
                        200));
            }
            else if (response.code == 401999) {
                if (!TextUtils.isEmpty(response.message)) {
                    ToastHelper.showToast(response.message);
                }
                else {
                    ToastHelper.showToast(activity.getString(R.string.send_message_fail));
                }
            }
            else {
                activity.handler.sendEmptyMessage(10002);
            }

            ToastHelper.makeToast(activity.getApplicationContext(), response.message, 1)
                    .show();

        }

    }
}

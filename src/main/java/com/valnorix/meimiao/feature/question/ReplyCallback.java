/*
 * Handles the reply sent to an answer from QuestionDetailActivity; position is the group the reply
 * belongs to. A good reply is added to that group's replies and answerChanged is set. The list is
 * then redrawn, the group expanded and the reply box hidden. A refused reply shows the server's
 * message and leaves the box open.
 */
package com.valnorix.meimiao.feature.question;

import android.text.TextUtils;

import com.valnorix.gson.annotations.SerializedName;
import com.valnorix.meimiao.model.AnswerGroup;
import com.valnorix.meimiao.model.Reply;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The reply is taken: it shows under its answer and the reply box closes.
 */
final class ReplyCallback extends ResponseCallback {
    final QuestionDetailActivity activity;
    /**
     * Group position captured when the reply was sent. The new reply goes to whichever group sits
     * at this position when the response arrives.
     */
    final int position;

    /** qa/answer_reply: the reply as it is kept. */
    static final class ReplyResponse {
        @SerializedName("code") int code;
        @SerializedName("message") String message;
        @SerializedName("data") Reply data;
    }

    ReplyCallback(QuestionDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onException(ApiException e) {
        activity.requestInFlight = false;
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        ReplyResponse result = activity.jsonParser.fromJson(response, ReplyResponse.class);
        if (result != null && result.code == 0 && result.data != null) {
            AnswerGroup group = activity.adapter.getGroup(position);
            // An answer with no replies yet has a null list, so one is created before the add.
            if (group.replies == null) {
                group.replies = new ArrayList<Reply>();
            }
            group.replies.add(result.data);
            activity.answerChanged = true;
            // Notifying before expandGroup lets the list count the new child when the group opens.
            activity.adapter.notifyDataSetChanged();
            activity.listView.expandGroup(position);
            activity.hideReplyBox();
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}

/*
 * Reports the server's reply to accepting one answer back to the question screen.
 */
package com.valnorix.meimiao.feature.question;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The answer at position is accepted: it moves to the top and the question is resolved.
 */
final class AcceptAnswerCallback extends ResponseCallback {
    final QuestionDetailActivity activity;
    final int position;

    AcceptAnswerCallback(QuestionDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onException(ApiException e) {
        // Errors go through the activity's handler as message 10001 instead of a direct call.
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        SimpleResponse result = activity.jsonParser.fromJson(response, SimpleResponse.class);
        if (result != null && result.code == 0) {
            // The flag is set before the row at position is handed on, whatever onAnswerAccepted
            // then does with the list.
            activity.answerChanged = true;
            activity.onAnswerAccepted(position);
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}

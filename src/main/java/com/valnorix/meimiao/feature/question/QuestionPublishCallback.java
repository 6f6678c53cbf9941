/*
 * Handles the publish-question reply. A failed request sends message 10001 to the activity's
 * handler. Otherwise it clears requestInFlight and dismisses the loading dialog. A usable reply
 * opens PublishQuestionSuccess with the new question's id and push count and closes the form. A
 * refused reply shows the server's message, if it has one.
 */
package com.valnorix.meimiao.feature.question;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.model.PublishResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The question is asked: the success page says how many advisers it reached.
 */
final class QuestionPublishCallback extends ResponseCallback {
    final PublishQuestionActivity activity;

    QuestionPublishCallback(PublishQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        PublishResponse result = activity.loader.fromJson(response, PublishResponse.class);
        if (result != null && result.code == 0 && result.data != null) {
            Intent intent = new Intent(activity, PublishQuestionSuccess.class);
            intent.putExtra("question_id", result.data.id);
            // push_count goes in as a String, so the success page has to read it as a string
            // extra.
            intent.putExtra("push_count", String.valueOf(result.data.pushCount));
            activity.startActivity(intent);
            activity.finish();
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}

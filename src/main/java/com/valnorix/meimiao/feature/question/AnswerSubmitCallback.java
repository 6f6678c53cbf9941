/*
 * Ends the answer send from PublishQuestionActivity: a reply clears the in-flight flag and the
 * loading dialog before it is read, and success toasts and closes with RESULT_OK.
 */
package com.valnorix.meimiao.feature.question;

import android.text.TextUtils;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.PublishResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The answer is taken: back to the question, which loads it (RESULT_OK).
 */
final class AnswerSubmitCallback extends ResponseCallback {
    final PublishQuestionActivity activity;

    AnswerSubmitCallback(PublishQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        // Errors go to the activity's handler as message 10001.
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        activity.requestInFlight = false;
        activity.dismissLoadingDialog();
        PublishResponse result = activity.loader.fromJson(response, PublishResponse.class);
        if (result != null && result.code == 0) {
            ToastUtil.showToastResId(R.string.qa_answer_success);
            activity.setResult(PublishQuestionActivity.RESULT_OK);
            activity.finish();
        } else if (result != null && !TextUtils.isEmpty(result.message)) {
            ToastUtil.showToast(result.message);
        }
    }
}

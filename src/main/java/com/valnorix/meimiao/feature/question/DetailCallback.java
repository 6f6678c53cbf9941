/*
 * Ends the question-detail request. On failure it clears the activity's in-flight flag and sends
 * message 10001 to its handler. On success it also dismisses the loading dialog and passes the raw
 * response to onDetailLoaded.
 */
package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The question with its answers; the next request may start once it is in.
 */
final class DetailCallback extends ResponseCallback {
    final QuestionDetailActivity activity;

    DetailCallback(QuestionDetailActivity activity) {
        this.activity = activity;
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
        activity.onDetailLoaded(response);
        // Cleared only after onDetailLoaded returns, so the flag is still set while the response
        // is applied.
        activity.hasPendingResult = false;
    }
}

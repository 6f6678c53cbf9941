/*
 * Reads the user's question counts and shows the fragment's header only when questionCount is 0,
 * hiding it otherwise. A failed request, an unreadable reply, a non-zero code or missing data
 * leave the header as it was.
 */
package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.model.QaCountResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A user who has asked nothing yet sees the header asking him to.
 */
final class QuestionCountsCallback extends ResponseCallback {
    final MyQuestionListFragment fragment;

    QuestionCountsCallback(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
        QaCountResponse result = fragment.loader.fromJson(response, QaCountResponse.class);
        if (result != null && result.code == 0 && result.data != null) {
            fragment.setHeaderVisible(result.data.questionCount == 0);
        }
    }
}

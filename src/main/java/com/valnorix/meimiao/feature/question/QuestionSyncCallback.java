package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The server keeps when the user last saw his questions; there is nothing to show for it.
 */
final class QuestionSyncCallback extends ResponseCallback {
    final MyQuestionListFragment fragment;

    QuestionSyncCallback(MyQuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
    }
}

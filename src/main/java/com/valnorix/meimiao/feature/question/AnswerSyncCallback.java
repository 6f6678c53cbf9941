package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The server keeps when the user last saw the questions he answered; there is nothing to show for it.
 */
final class AnswerSyncCallback extends ResponseCallback {
    final MyAnswerListFragment fragment;

    AnswerSyncCallback(MyAnswerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
    }
}

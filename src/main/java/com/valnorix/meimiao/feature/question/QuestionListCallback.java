/*
 * Ends a request for a page of QuestionListFragment. Both outcomes run done first. A failure then
 * sends message 10001 to the fragment's handler. A usable reply appends its rows, advances page
 * and updates whether more can load.
 */
package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.model.QuestionListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the questions: added below the others (a refresh emptied the list before asking).
 */
final class QuestionListCallback extends ResponseCallback {
    final QuestionListFragment fragment;
    final boolean refresh;

    QuestionListCallback(QuestionListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Runs before the reply is read, so the loading dialog, the pull-to-refresh and the load-more
     * indicators stop even when the reply is unusable.
     */
    private void done() {
        fragment.isLoaded = false;
        fragment.dismissLoadingDialog();
        fragment.refreshView.finishRefresh();
        fragment.listView.resetLoading();
    }

    @Override
    public final void onException(ApiException e) {
        done();
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        done();
        QuestionListResponse result = fragment.jsonParser.fromJson(response, QuestionListResponse.class);
        if (result != null && result.code == 0 && result.data != null) {
            fragment.adapter.addAll(result.data.list);
            // page advances only on a usable reply; a failed or unreadable one leaves it as it
            // was.
            fragment.page++;
            fragment.hasMore = result.data.hasMore == 1;
            fragment.listView.setHasMore(fragment.hasMore);
        }
    }
}

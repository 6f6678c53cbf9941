/*
 * Ends one page load of the answered-questions list: every outcome first resets the loading state,
 * then a good page is appended to the adapter.
 */
package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.model.QuestionListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Rows of the questions he answered, added below the others; a first page marks them seen.
 */
final class AnswerLoadCallback extends ResponseCallback {
    final MyAnswerListFragment fragment;
    final boolean refresh;

    AnswerLoadCallback(MyAnswerListFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    /**
     * Runs on both paths so neither the pull-to-refresh nor the load-more footer stays running
     * after an error.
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
        QuestionListResponse result = fragment.loader.fromJson(response, QuestionListResponse.class);
        if (result != null && result.code == 0 && result.data != null) {
            fragment.adapter.addAll(result.data.list);
            // offset counts rows received; 20 and then a page of 10 gives 30, and a null list
            // leaves it unchanged. hasMore is true only for the value 1.
            fragment.offset += result.data.list == null ? 0 : result.data.list.size();
            fragment.hasMore = result.data.hasMore == 1;
            fragment.listView.setHasMore(fragment.hasMore);
            if (refresh) {
                // On a refresh the header shows only when the list has no rows.
                fragment.setHeaderVisible(fragment.adapter.getCount() == 0);
                fragment.syncTimestamp();
            }
        }
    }
}

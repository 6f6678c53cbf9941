package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the feed, handed to the screen's handler (10003); a failure as 10001.
 */
final class FeedLoadCallback extends ResponseCallback {
    final FeedListActivity activity;

    FeedLoadCallback(FeedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        activity.isLoading = false;
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public void onComplete(String response) {
        activity.handler.sendMessage(activity.handler.obtainMessage(10003, response));
    }
}

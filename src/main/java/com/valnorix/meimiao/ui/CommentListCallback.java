package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.CommentListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The show's first comments, shown under it (none: the empty line).
 */
final class CommentListCallback extends ResponseCallback {
    final ShowDetailActivity activity;

    CommentListCallback(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        Logger.debug("comments failed");
    }

    @Override
    public void onComplete(String response) {
        CommentListResponse result = activity.jsonParser.parse(response, CommentListResponse.class);
        activity.showComments(result != null && result.code == 0 ? result.data : null);
    }
}

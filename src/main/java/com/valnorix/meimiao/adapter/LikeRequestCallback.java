/*
 * Handles the reply to a like or unlike request for one ShowListAdapter item and clears the
 * adapter's requesting flag in both outcomes. On a successful code, the item's like count and
 * isLike are updated, stored through FavoriteUtils and redrawn. The server message is shown
 * whenever the reply parses.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class LikeRequestCallback extends ResponseCallback {
    final ShowListAdapter adapter;
    final int position;
    final int action;

    /**
     * action 1 means a like; any other value is handled as an unlike.
     */
    LikeRequestCallback(ShowListAdapter showListAdapter, int position, int action) {
        adapter = showListAdapter;
        this.position = position;
        this.action = action;
    }

    @Override
    public final void onException(ApiException e) {
        // Failure shows a fixed toast and frees the adapter for the next request.
        ToastHelper.showToast(2131361955);
        adapter.requesting = false;
    }

    @Override
    public final void onComplete(String paramString) {
        adapter.requesting = false;
        SimpleResponse localSimpleResponse;
        FeedShow localFeedShow;
        if (!TextUtils.isEmpty(paramString)) {
            localSimpleResponse = new JsonParser().parse(paramString, SimpleResponse.class);
            if (localSimpleResponse != null) {
                // The size check covers the list shrinking while the request was in flight; a
                // non-zero code skips the update but still shows the message.
                if ((localSimpleResponse.code == 0) && (adapter.getItems() != null)
                        && (adapter.getItems().size() > this.position)) {
                    localFeedShow = adapter.getItem(this.position);
                    if (localFeedShow != null) {
                        if (this.action == 1) {
                            localFeedShow.likeInfo.count = (1 + localFeedShow.likeInfo.count);
                            localFeedShow.likeInfo.isLike = 1;
                        } else {
                            // The count is decremented without a lower bound, and the item's
                            // likeInfo must be non-null on both paths.
                            localFeedShow.likeInfo.count -= 1;
                            localFeedShow.likeInfo.isLike = 0;
                        }
                        FavoriteUtils.updateLikeInfo(localFeedShow.likeInfo);
                        adapter.notifyDataSetChanged();
                    }
                }
                ToastHelper.showMessage(localSimpleResponse.message);
            }
        }
    }
}

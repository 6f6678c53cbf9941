/*
 * Handles the server reply to a follow request sent by FollowClickListener, and clears the
 * adapter's requesting flag on both failure and success so that the next follow tap can send. On a
 * successful reply it copies the returned follow status onto every loaded row by that user, then
 * redraws the list.
 */
package com.valnorix.meimiao.adapter;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.FeedShow;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

import java.util.List;

final class FollowCallback extends ResponseCallback {
    final ShowListAdapter adapter;
    /**
     * Set from the userId argument and compared with each row's author id.
     */
    final String showId;

    FollowCallback(ShowListAdapter adapter, String userId) {
        this.adapter = adapter;
        this.showId = userId;
    }

    @Override
    public final void onFailure(ApiException e) {
        ToastHelper.showToast(R.string.network_error);
        adapter.requesting = false;
    }

    @Override
    public final void onSuccess(String text) {
        // Cleared before any checks, so an empty body or a null model cannot keep later follow
        // taps blocked.
        adapter.requesting = false;
        if (!TextUtils.isEmpty(text)) {
            JsonParser mapper = new JsonParser();
            FollowResponse model = mapper.fromJson(text, FollowResponse.class);
            if (null != model) {
                List<FeedShow> items = adapter.getItems();
                if ((model.code == 0) && (null != model.data) && (null != items)) {
                    // One author can appear in several rows, so every matching row is updated, not
                    // just the tapped one.
                    for (FeedShow item : items) {
                        if (null != item) {
                            if (null != item.userInfo) {
                                if (showId.equals(item.userInfo.userId)) {
                                    item.userInfo.isFollow = model.data.followStatus;
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // The server message is toasted whenever the body parses, including replies whose
                // code is nonzero.
                ToastHelper.showToast(model.message);
            }
        }
    }
}

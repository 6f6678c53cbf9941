/*
 * Applies the result of a follow request to every contact row with the same userId. Both the
 * friends and the others lists are scanned, and each match takes the isFollow that the server
 * returned before the adapter is redrawn. Progress is hidden in every path.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class FollowResultCallback extends ResponseCallback {

    FollowResultCallback(ContactListAdapter contactListAdapter, String userId) {
        this.adapter = contactListAdapter;
        this.userId = userId;
    }

    final ContactListAdapter adapter;
    
    final String userId;
    
    @Override
    public final void onException(final ApiException apiException) {
        ToastUtil.showToastResId(R.string.common_tip_ex);
        adapter.activity.hideProgress();
    }

    @Override
    public final void onComplete(final String response) {
        // Hidden before any check, so an empty reply does not leave the progress showing.
        adapter.activity.hideProgress();
        if (!TextUtils.isEmpty(response)) {
            FollowResponse followResponse = new Gson().fromJsonWithNoException(response, FollowResponse.class);
            if (followResponse != null) {
                // Only code 0 with data updates anything; the loop does not stop at the first
                // match, so every matching entry changes.
                if (followResponse.code == 0 && followResponse.data != null && adapter.friends != null) {
                    for (UserInfo user : adapter.friends) {
                        if (user != null && user.userId != null) {
                            if (userId.equals(user.userId)) {
                                user.isFollow = followResponse.data.isFollow;
                            }
                        }
                    }
                    // notifyDataSetChanged runs once for each list scanned, so it runs twice when
                    // both lists exist.
                    adapter.notifyDataSetChanged();
                }
                if (followResponse.code == 0 && followResponse.data != null && adapter.others != null) {
                    for (UserInfo user : adapter.others) {
                        if (user != null && user.userId != null) {
                            if (userId.equals(user.userId)) {
                                user.isFollow = followResponse.data.isFollow;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // The server message is shown for any reply that parses, including failures.
                ToastUtil.showToast(followResponse.message);
            }
        }
    }

}

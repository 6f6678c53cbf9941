/*
 * Receives the result of a follow request started by ContactListAdapter2.follow. Both outcomes
 * close the loading dialog; a successful reply copies the returned isFollow onto every contact
 * with the requested userId and refreshes the list, and any parsed reply shows its message whether
 * or not the call succeeded.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.FollowResponse;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastHelper;

final class FollowCallback2 extends ResponseCallback {
    final ContactListAdapter2 adapter;
    final String userId;

    FollowCallback2(ContactListAdapter2 contactListAdapter2, String str) {
        this.adapter = contactListAdapter2;
        this.userId = str;
    }

    @Override
    public final void onException(ApiException apiException) {
        ToastHelper.showToast(R.string.http_exception_error);
        this.adapter.activity.dismissLoading();
    }

    @Override
    public final void onComplete(String str) {
        // Dismissed before any parsing, so the dialog closes even when the body is empty or the
        // parse yields null.
        this.adapter.activity.dismissLoading();
        if (!TextUtils.isEmpty(str)) {
            FollowResponse followResponse = new JsonParser().fromJson(str, FollowResponse.class);
            if (followResponse != null) {
                if (followResponse.code == 0 && followResponse.data != null && this.adapter.contacts != null) {
                    for (UserInfo userInfo : this.adapter.contacts) {
                        // Every matching entry is updated, not only the first, so duplicate rows
                        // of the same user show the same state.
                        if (userInfo != null && userInfo.userId != null && this.userId.equals(userInfo.userId)) {
                            userInfo.isFollow = followResponse.data.isFollow;
                        }
                    }
                    this.adapter.notifyDataSetChanged();
                }
                // Shown for any parsed response, including a non-zero code, so the server's own
                // message explains a failure.
                ToastHelper.showToast(followResponse.message);
            }
        }
    }
}

package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the likes tab: the rows, or a toast when the request failed (network error) or came
 * back empty (request failed).
 */
final class LikeLoadCallback extends ResponseCallback {
    final MessageLikeFragment fragment;

    LikeLoadCallback(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        MessageLikeFragment.onLoadError(fragment);
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            MessageLikeFragment.onLoadFailed(fragment);
        } else {
            MessageLikeFragment.onMessagesLoaded(fragment, response);
        }
    }
}

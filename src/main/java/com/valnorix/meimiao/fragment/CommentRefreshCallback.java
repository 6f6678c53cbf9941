package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the comments tab: the rows, or a toast when the request failed (network error) or came
 * back empty (request failed).
 */
final class CommentRefreshCallback extends ResponseCallback {
    final MessageCommentFragment fragment;

    CommentRefreshCallback(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        MessageCommentFragment.onLoadError(fragment);
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            MessageCommentFragment.onLoadFailed(fragment);
        } else {
            MessageCommentFragment.onMessagesLoaded(fragment, response);
        }
    }
}

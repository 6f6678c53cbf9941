/*
 * Answers the request that marks comments read; a failure is dropped silently, and success
 * refreshes the message centre's badges.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The comments are marked read: the message centre asks for its badges again.
 */
final class CommentReadCallback extends ResponseCallback {
    final MessageCommentFragment fragment;

    CommentReadCallback(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
        // The instanceof check also fails when there is no parent, so outside a MessageFragment
        // the response is ignored.
        if (fragment.getParentFragment() instanceof MessageFragment) {
            ((MessageFragment) fragment.getParentFragment()).loadIndicatorData();
        }
    }
}

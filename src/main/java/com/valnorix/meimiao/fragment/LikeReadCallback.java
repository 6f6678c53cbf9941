/*
 * Answers the request that marks likes read; an error does nothing at all, and only a completed
 * request makes the parent reload its badge counts.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The likes are marked read: the message centre asks for its badges again.
 */
final class LikeReadCallback extends ResponseCallback {
    final MessageLikeFragment fragment;

    LikeReadCallback(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
        // The badges reload only when the parent fragment is a MessageFragment; with any other
        // parent, or none, nothing happens.
        if (fragment.getParentFragment() instanceof MessageFragment) {
            ((MessageFragment) fragment.getParentFragment()).loadIndicatorData();
        }
    }
}

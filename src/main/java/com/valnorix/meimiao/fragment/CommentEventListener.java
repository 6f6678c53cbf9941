package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * Another user logged in or out: the comments tab loads again for him.
 */
final class CommentEventListener implements ConnectivityListener {
    final MessageCommentFragment fragment;

    CommentEventListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoUpdate() {
        MessageCommentFragment.reload(fragment);
    }
}

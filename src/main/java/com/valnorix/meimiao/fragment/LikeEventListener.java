package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * Another user logged in or out: the likes tab loads again for him.
 */
final class LikeEventListener implements ConnectivityListener {
    final MessageLikeFragment fragment;

    LikeEventListener(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoUpdate() {
        MessageLikeFragment.reload(fragment);
    }
}

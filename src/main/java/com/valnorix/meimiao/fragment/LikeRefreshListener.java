package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * Pulling the likes tab down loads it again from its first page.
 */
final class LikeRefreshListener implements OnRefreshListener {
    final MessageLikeFragment fragment;

    LikeRefreshListener(MessageLikeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MessageLikeFragment.refresh(fragment);
    }
}

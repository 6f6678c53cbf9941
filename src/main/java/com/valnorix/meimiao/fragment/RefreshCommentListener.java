package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * Pulling the comments tab down loads it again from its first page.
 */
final class RefreshCommentListener implements OnRefreshListener {
    final MessageCommentFragment fragment;

    RefreshCommentListener(MessageCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        MessageCommentFragment.refresh(fragment);
    }
}

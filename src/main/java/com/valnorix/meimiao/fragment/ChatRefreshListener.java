package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.views.OnRefreshListener;

/**
 * Pulling the chats tab down loads it again from its first page.
 */
final class ChatRefreshListener implements OnRefreshListener {
    final ChatBaseFragment fragment;

    ChatRefreshListener(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadData(true);
    }
}

package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.event.ConnectivityListener;

/**
 * Another user logged in or out: the chats tab loads his chats.
 */
final class ChatConnectivityListener implements ConnectivityListener {
    final ChatBaseFragment fragment;

    ChatConnectivityListener(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUserInfoUpdate() {
        fragment.loadData(true);
    }
}

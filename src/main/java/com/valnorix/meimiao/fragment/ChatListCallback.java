/*
 * Ends one load of the chats tab: either outcome clears isLoaded and the list's loading footer, so
 * that the next request may start.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the chats tab; the next load may start once it is in.
 */
final class ChatListCallback extends ResponseCallback {
    final ChatBaseFragment fragment;

    ChatListCallback(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        fragment.isLoaded = false;
        // After a failure pageIndex is reset to 0, so the next load starts from the first page;
        // 10001 is then posted to the fragment's handler.
        fragment.pageIndex = 0;
        fragment.listView.resetLoading();
        if (fragment.refreshView != null) {
            fragment.refreshView.finishRefresh();
        }
        fragment.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        fragment.isLoaded = false;
        fragment.listView.resetLoading();
        fragment.dismissLoadingDialog();
        // The response goes through handleCachedResponse, the same path the polling service's chat
        // list takes.
        fragment.handleCachedResponse(response);
    }
}

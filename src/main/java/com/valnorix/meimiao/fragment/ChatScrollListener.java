/*
 * Hides the soft keyboard whenever the chats list changes scroll state; the per-frame onScroll
 * callback does nothing.
 */
package com.valnorix.meimiao.fragment;

import android.widget.AbsListView;

import com.valnorix.meimiao.utils.DeviceUtils;

/**
 * Scrolling the chats tab hides the soft keyboard.
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatBaseFragment fragment;

    ChatScrollListener(ChatBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // This runs on every state change, idle included, not only when a drag begins.
        DeviceUtils.hideKeyboard(fragment.getActivity(), view);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}

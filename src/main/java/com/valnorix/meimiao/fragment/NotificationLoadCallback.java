package com.valnorix.meimiao.fragment;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * A page of the notifications tab: the rows, or a toast when the request failed (network error) or came
 * back empty (request failed).
 */
final class NotificationLoadCallback extends ResponseCallback {
    final MessageNotificationFragment fragment;

    NotificationLoadCallback(MessageNotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
        MessageNotificationFragment.onLoadError(fragment);
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            MessageNotificationFragment.onLoadFailed(fragment);
        } else {
            MessageNotificationFragment.onMessagesLoaded(fragment, response);
        }
    }
}

package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The unread counts asked for when the message centre opens; a failure leaves the badges as they are.
 */
final class TabConfigCallback extends ResponseCallback {
    final MessageFragment fragment;

    TabConfigCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
        if (fragment.getView() != null) {
            MessageFragment.onUnreadCountsLoaded(fragment, response);
        }
    }
}

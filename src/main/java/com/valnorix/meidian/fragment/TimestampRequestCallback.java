package com.valnorix.meidian.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The order messages were marked read up to now; the list has nothing to show for it.
 */
final class TimestampRequestCallback extends ResponseCallback {

    final DianOrderListFrament fragment;

    TimestampRequestCallback(DianOrderListFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
    }
}

package com.valnorix.meidian;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The income messages were marked read; the income page has nothing to show for it.
 */
final class TabConfigCallback extends ResponseCallback {

    final InComeActivity activity;

    TabConfigCallback(InComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
    }
}

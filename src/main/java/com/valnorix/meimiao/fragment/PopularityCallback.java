/*
 * Posts the popularity request's non-empty result to the fragment's handler as message 10 with the
 * raw text as obj. Exceptions and empty results post nothing, so the handler only ever receives
 * text.
 */
package com.valnorix.meimiao.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class PopularityCallback extends ResponseCallback {

    final PopularityListFrament popularityListFragment;

    PopularityCallback(PopularityListFrament popularityListFragment) {
        this.popularityListFragment = popularityListFragment;
    }

    @Override
    public final void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.obj = result;
            msg.what = 10;
            this.popularityListFragment.handler.sendMessage(msg);
        }
    }
}

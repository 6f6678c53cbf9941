/*
 * Result callback tied to a MessageBaseFragment whose exception and completion handlers both have
 * empty bodies, so neither outcome reaches the fragment.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

final class MessageBaseResultCallback extends ResultCallback {

    @Override
    public final void onException(ApiException exception) {
    }

    @Override
    public final void onComplete(String result) {
    }

    final MessageBaseFragment fragment;

    MessageBaseResultCallback(MessageBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
}

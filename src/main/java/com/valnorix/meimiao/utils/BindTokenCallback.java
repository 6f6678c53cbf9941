/*
 * Receives the reply to the push-token bind request sent by XinGeTokenCallback. Errors are
 * dropped, and any reply is only written to the warning log.
 */
package com.valnorix.meimiao.utils;

final class BindTokenCallback extends ResultCallback {
    final MyApplication app;

    BindTokenCallback(MyApplication application) {
        this.app = application;
    }

    @Override
    public final void onException(ApiException exception) {

    }

    @Override
    public final void onComplete(String result) {
        Logger.warn("bind_xinge_token:" + result);
    }
}

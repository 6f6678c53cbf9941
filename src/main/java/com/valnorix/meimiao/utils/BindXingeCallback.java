/*
 * Logs the reply to the token bind request and ignores any failure, so nothing is shown to the
 * user.
 */
package com.valnorix.meimiao.utils;

final class BindXingeCallback extends ResponseCallback {

    final MyApplication application;

    BindXingeCallback(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onException(ApiException e) {
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.info("bind_xinge_token:" + response);
    }

}

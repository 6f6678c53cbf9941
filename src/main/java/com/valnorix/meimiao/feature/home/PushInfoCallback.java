/*
 * Parses a push-info reply into a UrlResponse with the activity's Gson and passes it to
 * MainActivity.openPushInfo; failures are only logged.
 */
package com.valnorix.meimiao.feature.home;

import android.text.TextUtils;

import com.valnorix.meimiao.model.UrlResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * The link of a clicked push (server/get_push_info), opened by the main screen.
 */
final class PushInfoCallback extends ResponseCallback {
    final MainActivity activity;

    PushInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(ApiException e) {
        Logger.debug("get_push_info exception");
    }

    @Override
    public void onComplete(String response) {
        // An empty reply is dropped. A non-empty one is passed on even if parsing yields null, so
        // openPushInfo gets whatever Gson returns.
        if (!TextUtils.isEmpty(response)) {
            MainActivity.openPushInfo(activity, activity.gson.fromJson(response, UrlResponse.class));
        }
    }
}

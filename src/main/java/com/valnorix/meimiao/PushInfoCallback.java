/*
 * Handles the push-info request: it logs the raw body, parses it as RedirectResponse and passes it
 * to MainActivity.access$2700. Failures are only logged.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.RedirectResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class PushInfoCallback extends ResponseCallback {
    final MainActivity activity;

    PushInfoCallback(MainActivity mainAct) {
        this.activity = mainAct;
    }

    @Override
    public final void onException(ApiException exception) {
        DebugLogger.info("get_push_info exception");
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.info("response : " + response);
        if (!(TextUtils.isEmpty(response))) {
            RedirectResponse redirectResponse = this.activity.jsonParser.parse(
                    response, RedirectResponse.class);
            // Receives whatever the parse produced, including null; no code check is made here.
            MainActivity.access$2700(this.activity, redirectResponse);
        }
    }
}

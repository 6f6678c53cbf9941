/*
 * Handles the config request's result. It parses the body as VersionResponse and, only on success,
 * stores it in MyApplication.userModel and then calls IndexActivity.access$2400. Empty bodies and
 * failures change nothing.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.VersionResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ConfigLoadCallback extends ResponseCallback {
    final IndexActivity activity;

    ConfigLoadCallback(final IndexActivity indexAct) {
        this.activity = indexAct;
    }

    /**
     * Failures are ignored, so userModel keeps whatever value it held before.
     */
    @Override
    public final void onException(ApiException exception) {
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.info("getConfigData" + response);
        if (!(TextUtils.isEmpty(response))) {
            JsonParser jsonParser = new JsonParser();
            VersionResponse versionResponse = jsonParser
                    .parse(response, VersionResponse.class);
            // A parsed object, non-null data and code 0 are all required; any other outcome leaves
            // state untouched.
            if (versionResponse != null && versionResponse.data != null) {
                if (versionResponse.code == 0) {
                    MyApplication.userModel = versionResponse;
                    // Called only after userModel is assigned, so this step sees the new value.
                    IndexActivity.access$2400();
                }
            }
        }
    }
}

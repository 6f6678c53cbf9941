/*
 * Handles the response to the filter label request. onComplete parses the JSON and stores "r" in
 * activity.imagePath. When "data" is an array, it replaces the shared AppDataHolder.labelItems
 * with one LabelItem per element. Both success and exception end by posting a UI-thread runnable
 * that calls showFilterItems.
 */
package com.valnorix.meimiao.photo;

import android.text.TextUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.valnorix.meimiao.model.LabelItem;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.AppDataHolder;
import com.valnorix.meimiao.utils.JsonUtils;
import com.valnorix.meimiao.utils.ResponseCallback;

final class FilterDataLoader extends ResponseCallback {
    final ImageFilterActivity activity;

    FilterDataLoader(final ImageFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException e) {
        activity.runOnUiThread(new FilterLoadedRunnable(this));
    }

    @Override
    public final void onComplete(final String data) {
        // Empty data skips parsing, but the items are still shown from whatever labelItems already
        // holds.
        if (!TextUtils.isEmpty(data)) {
            final JSONObject result = (JSONObject) JSONValue.parse(data);
            activity.imagePath = JsonUtils.getString(result, "r");
            final JSONArray arr = JsonUtils.getJsonArray(result, "data");
            // If "data" is missing, the earlier list is kept. Clearing only once an array is found
            // avoids wiping labels on a partial response.
            if (arr != null) {
                AppDataHolder.labelItems.clear();
                for (final JSONObject object : (Iterable<JSONObject>) arr) {
                    // Field mapping: "title" goes to label, "pic" goes to title, and "thumbnail"
                    // goes to subtitle. FilterLoadRunnable loads title as the frame image, and
                    // FilterBitmapTarget falls back to subtitle.
                    final LabelItem labelByServer = new LabelItem();
                    labelByServer.label = JsonUtils.getString(object, "title");
                    labelByServer.index = 1;
                    labelByServer.title = JsonUtils.getString(object, "pic");
                    labelByServer.subtitle = JsonUtils.getString(object, "thumbnail");
                    AppDataHolder.labelItems.add(labelByServer);
                }
            }
        }
        activity.runOnUiThread(new FilterErrorRunnable(this));
    }
}

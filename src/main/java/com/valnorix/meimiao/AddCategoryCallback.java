/*
 * Handles the server reply to adding a category and reports the outcome back to
 * AddCategoryActivity. A failed request, a reply that does not parse, or a reply with a nonzero
 * code posts message 10001 to the activity's handler, and an empty reply posts 10002. On success
 * the raw reply string goes to the settings store, and then the activity is asked to refresh its
 * categories and finish with a result.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.WrappedResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.SettingsStore;

/**
 * 添加分类回调
 */
final class  AddCategoryCallback extends ResponseCallback {
    final AddCategoryActivity activity;
    AddCategoryCallback(final AddCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(final String result) {
        if (!TextUtils.isEmpty(result)) {
            // Only a reply with code 0 is cached under category_info; any other reply is a failure.
            WrappedResponse response = activity.gson.fromJsonWithNoException(result, WrappedResponse.class);
            if (response == null || response.code != 0) {
                activity.handler.sendEmptyMessage(10001);
                return;
            }
            SettingsStore.getInstance().putString("category_info", result);
            activity.refreshCategories();
            activity.finishWithResult();
        } else {
            activity.handler.sendEmptyMessage(10002);
        }
    }
}

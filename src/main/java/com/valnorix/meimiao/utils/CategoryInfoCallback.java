/*
 * Receives the search-category reply requested by MyApplication.loadCategoryInfo. When the reply
 * parses with code 0 and non-null data, the raw JSON string is stored under "category_info".
 * Errors and bad replies leave the stored value unchanged.
 */
package com.valnorix.meimiao.utils;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.CategoryResponse;

final class CategoryInfoCallback extends ResultCallback {
    final MyApplication app;

    CategoryInfoCallback(MyApplication application) {
        this.app = application;
    }

    @Override
    public final void onException(ApiException exception) {

    }

    @Override
    public final void onComplete(String result) {
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            CategoryResponse response = gson.fromJsonWithNoException(result, CategoryResponse.class);
            if (response != null && response.data != null && response.code == 0) {
                PrefsManager.getInstance().putString("category_info", result);
            }
        }
    }
}

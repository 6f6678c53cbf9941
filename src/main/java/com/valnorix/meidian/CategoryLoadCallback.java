/*
 * Handles the category tree reply for CategoryActivity: each completion ends the loading state,
 * parses the reply and shows the tree only when it succeeded with at least one category.
 */
package com.valnorix.meidian;

import com.valnorix.json.JsonParser;
import com.valnorix.meidian.model.CategoryTreeResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * The category tree arrived: the picker shows it (when it holds any category).
 */
final class CategoryLoadCallback extends ResponseCallback {

    final CategoryActivity activity;

    CategoryLoadCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException e) {
        // Only onComplete hides the loading dialog and clears requestInFlight; a network error
        // leaves both as they were.
        activity.showNetworkErrorToast();
    }

    @Override
    public final void onComplete(String result) {
        activity.dismissLoadingDialog();
        activity.requestInFlight = false;
        CategoryTreeResponse response = new JsonParser().fromJson(result, CategoryTreeResponse.class);
        if (response != null && response.code == 0 && response.categories != null && !response.categories.isEmpty()) {
            activity.showCategories(response.categories);
        } else if (response != null && response.code != 0) {
            ToastUtil.showToast(response.message);
        }
    }
}

/*
 * Handles the category list reply for AddCategoryActivity by posting status messages to the
 * activity's handler or filling the category grid. An exception posts message 10001, and an empty
 * or data-less reply posts 10002. A usable reply is passed to the activity, which stores the
 * categories, rebuilds the grid and then marks the selection, in that order.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.CategoryResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ResultCallback;

final class AddCategoryResponseCallback extends ResultCallback {
	
	final AddCategoryActivity activity;

	AddCategoryResponseCallback(AddCategoryActivity addCategoryActivity) {
		activity = addCategoryActivity;
	}

	@Override
	public final void onException(ApiException exception) {
		activity.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String response) {
		if (!TextUtils.isEmpty(response)) {
			// The raw response is stored under category_info even if it does not parse.
			CategoryResponse categoryResponse = activity.gson.fromJsonWithNoException(response, CategoryResponse.class);
			PrefsManager.getInstance().putString("category_info", response);
			// A null parse result or a missing data field posts 10002 and skips setCategories,
			// buildCategoryGrid and markSelected.
			if (categoryResponse == null || categoryResponse.data == null) {
				activity.handler.sendEmptyMessage(10002);
				return;
			}
			activity.setCategories(categoryResponse);
			activity.buildCategoryGrid();
			activity.markSelected();
		} else {
			activity.handler.sendEmptyMessage(10002);
		}
	}
}

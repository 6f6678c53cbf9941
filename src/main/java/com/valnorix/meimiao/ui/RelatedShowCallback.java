/*
 * Fills the SKU screen's related reviews from the response when the server answers with code 0.
 */
package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.ReviewResult;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** The first reviews of the goods came: up to two are shown. */
final class RelatedShowCallback extends ResponseCallback {
	final SKUDetailActivity activity;

	RelatedShowCallback(SKUDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
	}

	@Override
	public void onComplete(String response) {
		ReviewResult result = activity.gson.fromJson(response, ReviewResult.class);
		if (result != null && result.code == 0) {
			SKUDetailActivity.bindRelatedShows(activity, result.data);
		}
	}
}

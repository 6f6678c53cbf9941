package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.model.ShowFeedResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/** More shows of the goods' shop came: up to two are shown under the goods. */
final class RecommendCallback extends ResponseCallback {
	final GoodsDetailActivity activity;

	RecommendCallback(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(ApiException e) {
		activity.showRecommendations(null);
	}

	@Override
	public void onComplete(String response) {
		ShowFeedResponse result = activity.jsonParser.fromJson(response, ShowFeedResponse.class);
		activity.showRecommendations(result != null && result.code == 0 ? result.data : null);
	}
}

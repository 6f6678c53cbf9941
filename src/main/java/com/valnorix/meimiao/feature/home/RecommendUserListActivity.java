/*
 * Reuses the user card pager but fills it from the recommended-users request instead of the
 * "user_ids" extra.
 */
package com.valnorix.meimiao.feature.home;

import com.valnorix.meimiao.api.ShopApi;

public class RecommendUserListActivity extends MapUserListActivity {

	@Override
	protected final void getVisibleFragment() {
		if (!hasPendingCallback) {
			hasPendingCallback = true;
			showLoadingDialog();
			ShopApi.getRecommendUsers(new RecommendCallback(this));
		}
	}

}

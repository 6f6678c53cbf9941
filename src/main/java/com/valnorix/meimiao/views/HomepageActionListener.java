package com.valnorix.meimiao.views;

import android.view.View;

import com.valnorix.meimiao.model.UserInfoItem;
import com.valnorix.meimiao.utils.TextFormatUtils;
import com.valnorix.meimiao.utils.UserSession;

/**
 * BAHomepageView's follow action: a logged-in user follows or unfollows, the request type coming
 * from the shown status through TextFormatUtils.mapStatus. Others are sent to login.
 */
final class HomepageActionListener implements View.OnClickListener {
	final BAHomepageView homepageView;
	final UserInfoItem data;

	HomepageActionListener(BAHomepageView homepageView, UserInfoItem data) {
		this.homepageView = homepageView;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		if (UserSession.isLoggedIn()) {
			BAHomepageView.requestFollow(homepageView, TextFormatUtils.mapStatus(homepageView.status),
					data.userId);
		} else {
			UserSession.startLoginActivity(v.getContext());
		}
	}
}

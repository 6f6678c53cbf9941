/*
 * Writes degree as subtitle text and path as hint into its item, then calls createImagePath on the
 * item's context, cast to UpdateUserInfoActivity.
 */
package com.valnorix.meimiao.model;

import com.valnorix.meimiao.imagezoom.UrlSizeCallback;
import com.valnorix.meimiao.ui.UpdateUserInfoActivity;

final class UpdateUserInfoListener implements UrlSizeCallback {
	final BaseItemView	owner;

	UpdateUserInfoListener(BaseItemView view) {
		owner = view;
	}

	@Override
	public final void onUrlSize(String path, int degree, int ignore) {
		owner.setSubtitle(degree);
		owner.setHint(path);
		((UpdateUserInfoActivity)owner.context).createImagePath();
	}
}

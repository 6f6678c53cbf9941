/*
 * Turns a tap into a dialer launch for the UserInfoItem captured when the listener was made; the
 * homepageView field is kept but never read.
 */
package com.valnorix.meimiao.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnorix.meimiao.model.UserInfoItem;

/**
 * BAHomepageView's call link: opens the dialer with the user's phone number.
 */
final class HomepageClickListener implements View.OnClickListener {
	final BAHomepageView homepageView;
	final UserInfoItem data;

	HomepageClickListener(BAHomepageView homepageView, UserInfoItem data) {
		this.homepageView = homepageView;
		this.data = data;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_DIAL only fills the number into the dialer, so the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.phone));
		v.getContext().startActivity(intent);
	}
}

/*
 * On any value, resets the user home fragment and loads a page; the value itself is ignored.
 */
package com.valnorix.meimiao.fragment;

import com.valnorix.meimiao.zoom.ValueListener;

final class UserHomePageSelectedListener implements ValueListener {

	final UserHomeFragment f;

	UserHomePageSelectedListener(UserHomeFragment f) {
		this.f = f;
	}

	@Override
	public final void onValue(int value) {
		f.reset();
		f.loadPage();
	}
}

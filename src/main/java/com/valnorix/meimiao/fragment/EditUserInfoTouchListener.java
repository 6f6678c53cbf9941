/*
 * Touch listener that returns true for every event, so each touch counts as handled and is
 * consumed by the view it is attached to.
 */
package com.valnorix.meimiao.fragment;

import android.view.MotionEvent;
import android.view.View;

final class EditUserInfoTouchListener implements View.OnTouchListener {

	final EditUserInfoFragment editUserInfoFragment;

	EditUserInfoTouchListener(EditUserInfoFragment editUserInfoFragment) {
		this.editUserInfoFragment = editUserInfoFragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}

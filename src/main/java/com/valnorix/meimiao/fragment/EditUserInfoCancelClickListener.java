/*
 * Cancel button handler for the edit fragment: hides the soft keyboard if the edit field has
 * focus, then reports the cancel to the fragment's edit listener.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.utils.DeviceUtils;

final class EditUserInfoCancelClickListener implements View.OnClickListener {

	final EditUserInfoFragment editUserInfoFragment;

	EditUserInfoCancelClickListener(EditUserInfoFragment editUserInfoFragment) {
		this.editUserInfoFragment = editUserInfoFragment;
	}

	@Override
	public final void onClick(View v) {
		if (this.editUserInfoFragment.editText.hasFocus()) {
			DeviceUtils.hideKeyboard(v.getContext(), this.editUserInfoFragment.editText);
		}
		this.editUserInfoFragment.onEditTextListener.onCancelled();
	}
}

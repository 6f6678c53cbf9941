/*
 * Submit button handler for the edit fragment: hides the soft keyboard if the edit field has
 * focus, then passes the field's current text, possibly empty, to the edit listener's onSubmit.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.utils.DeviceUtils;

final class EditUserInfoSubmitClickListener implements View.OnClickListener {

	final EditUserInfoFragment editUserInfoFragment;

	EditUserInfoSubmitClickListener(EditUserInfoFragment editUserInfoFragment) {
		this.editUserInfoFragment = editUserInfoFragment;
	}

	@Override
	public final void onClick(View v) {
		if (this.editUserInfoFragment.editText.hasFocus()) {
			DeviceUtils.hideKeyboard(v.getContext(), this.editUserInfoFragment.editText);
		}
		this.editUserInfoFragment.onEditTextListener.onSubmit(this.editUserInfoFragment.editText.getText().toString());
	}
}

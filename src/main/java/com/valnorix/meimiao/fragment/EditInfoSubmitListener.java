/*
 * Handles the submit button for EditUserInfoFragment. It hides the keyboard when the edit box has
 * focus, then passes the box's current text, which may be empty, to onEditTextListener.onSubmit.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.utils.DeviceUtils;

final class EditInfoSubmitListener implements View.OnClickListener {
    
    final EditUserInfoFragment fragment;
    
    EditInfoSubmitListener(EditUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.editText.hasFocus()) {
            DeviceUtils.hideKeyboard(v.getContext(), fragment.editText);
        }
        fragment.onEditTextListener.onSubmit(fragment.editText.getText().toString());
    }
}

/*
 * Handles the cancel button for EditUserInfoFragment. It hides the soft keyboard only if the edit
 * box has focus, then reports onCancelled to the fragment's onEditTextListener.
 */
package com.valnorix.meimiao.fragment;

import android.view.View;

import com.valnorix.meimiao.utils.DeviceUtils;

final class EditInfoCancelListener implements View.OnClickListener {
    
    final EditUserInfoFragment fragment;
    
    EditInfoCancelListener(EditUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.editText.hasFocus()) {
            DeviceUtils.hideKeyboard(v.getContext(), fragment.editText);
        }
        fragment.onEditTextListener.onCancelled();
    }
}

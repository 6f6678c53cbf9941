package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * "Phone" in the picture source dialog: the camera screen opens, whose album button picks from the
 * phone's pictures; the picture goes to the description chosen (position), or a new one (-1).
 */
final class PhoneSourceClickListener implements View.OnClickListener {

    final GoodsAddNewActivity activity;
    final int mode;
    final int position;
    final ConfirmDialog dialog;

    PhoneSourceClickListener(GoodsAddNewActivity activity, int mode, int position, ConfirmDialog dialog) {
        this.activity = activity;
        this.mode = mode;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.openCamera(position);
    }
}

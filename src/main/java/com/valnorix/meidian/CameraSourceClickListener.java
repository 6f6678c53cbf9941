package com.valnorix.meidian;

import android.view.View;

import com.valnorix.meimiao.dialog.ConfirmDialog;

/**
 * "Camera" in the picture source dialog: the camera screen opens for the description the dialog was
 * opened for.
 */
final class CameraSourceClickListener implements View.OnClickListener {

    final GoodsAddNewActivity activity;
    final ConfirmDialog dialog;

    CameraSourceClickListener(GoodsAddNewActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.openCamera(activity.pendingPosition);
    }
}

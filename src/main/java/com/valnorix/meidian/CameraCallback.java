package com.valnorix.meidian;

import android.content.Intent;

import com.valnorix.meimiao.camera.CameraListener;

/**
 * A picture from the camera screen: it replaces the picture of the description chosen for it, or,
 * when none was chosen (-1), becomes a new description as a single picked picture does (picker
 * request 100, result 500, "path").
 */
final class CameraCallback implements CameraListener {

    final GoodsAddNewActivity activity;

    CameraCallback(GoodsAddNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTakePhotoSuccess(String path) {
        if (activity.pendingPosition >= 0) {
            GoodsAddNewActivity.replacePendingImage(activity, path);
        } else {
            Intent data = new Intent();
            data.putExtra("multipleChoice", false);
            data.putExtra("path", path);
            activity.onActivityResult(100, 500, data);
        }
    }

    @Override
    public final void onTakePhotoFailed() {
        activity.pendingPosition = -1;
    }

    @Override
    public final void onCancel() {
        activity.pendingPosition = -1;
    }
}

package com.valnorix.meidian.feature.BaCover;

import android.view.View;

import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.camera.CameraManager;

/**
 * "Take a photo": the camera screen opens; its picture is cropped for the showcase. The page hears
 * the camera for this one picture only.
 */
final class CameraClickListener implements View.OnClickListener, CameraListener {

    final AddBaCoverActivity activity;

    CameraClickListener(AddBaCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CameraManager.getInstance().addListener(this);
        activity.openCamera();
    }

    @Override
    public final void onTakePhotoSuccess(String path) {
        CameraManager.getInstance().removeListener(this);
        activity.photoPath = path;
        activity.photoHelper.cropPhoto(path);
        activity.photoHelper.dismissPhotoMenu();
    }

    @Override
    public final void onTakePhotoFailed() {
        CameraManager.getInstance().removeListener(this);
    }

    @Override
    public final void onCancel() {
        CameraManager.getInstance().removeListener(this);
    }
}

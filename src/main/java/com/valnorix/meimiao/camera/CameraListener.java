package com.valnorix.meimiao.camera;

/**
 * Told by CameraManager how a camera or album pick ended: the path of the picture, a failure, or
 * a cancel.
 */
public interface CameraListener {
    void onTakePhotoSuccess(String path);

    void onTakePhotoFailed();

    void onCancel();
}

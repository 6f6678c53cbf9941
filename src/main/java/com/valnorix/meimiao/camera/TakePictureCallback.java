/*
 * Handles the captured JPEG: it stops the preview, deletes any existing file at savePath, and
 * starts SavePhotoTask with the data and the rotation read from its EXIF.
 */
package com.valnorix.meimiao.camera;

import android.hardware.Camera;

import com.valnorix.meimiao.utils.ImageUtils;

import java.io.File;

final class TakePictureCallback implements Camera.PictureCallback {
	final CameraActivity activity;
	
	TakePictureCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		activity.camera.stopPreview();
		File path = new File(activity.savePath);
		if (path.exists())
			path.delete();
		new SavePhotoTask(activity, ImageUtils.getExifRotation(data), path).execute(data);
	};

}

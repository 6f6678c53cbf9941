/*
 * Ties the camera's lifetime to the preview surface: it opens the back camera when the surface is
 * created and releases it when the surface is destroyed. surfaceChanged sizes the masks and panels
 * around the capture frame and makes the focus layer match the surface size.
 */
package com.valnorix.meimiao.camera;

import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.valnorix.meimiao.photo.ProfileImageKind;
import com.valnorix.meimiao.utils.ScreenInfo;

final class SurfaceCallback implements SurfaceHolder.Callback {
	final CameraActivity activity;
	
	SurfaceCallback(CameraActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		activity.releaseCamera();
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		CameraActivity.startCamera(activity, CameraActivity.findBackCameraId());
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		int t = 0;
		// For a centred square this is half the height left over after a screen-width square;
		// HOMEBG puts all of it into one margin. For example, a container 1920 high on a 1080-wide
		// screen gives 420, or 840 for HOMEBG.
		int margin = (activity.previewContainer.getHeight() - ScreenInfo.getInstance().getWidth()) >> 1;
		if (activity.cropTarget == ProfileImageKind.HOMEBG)
			margin = activity.previewContainer.getHeight() - ScreenInfo.getInstance().getWidth();
		t = margin;

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.topMask.getLayoutParams();
		// Subtracting the mask's height makes the mask end at the margin line, and the panel takes
		// that same height.
		params.topMargin = t - params.height;
		activity.topPanel.getLayoutParams().height = params.topMargin;
		params = (FrameLayout.LayoutParams) activity.bottomMask.getLayoutParams();
		params.bottomMargin = t - params.height;
		activity.bottomPanel.getLayoutParams().height = params.bottomMargin;
		activity.focusLayer.getLayoutParams().width = width;
		activity.focusLayer.getLayoutParams().height = height;
	}

}

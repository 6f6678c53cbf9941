package com.valnorix.meimiao.feature.order;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.camera.CameraListener;
import com.valnorix.meimiao.utils.ToastUtil;
/**
 * A picture came from the camera or the album: it replaces the picture the user tapped, or is
 * added after the others.
 */
final class RatingCameraListener implements CameraListener {
	final RatingActivity activity;

	RatingCameraListener(RatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTakePhotoSuccess(String path) {
		if (activity.pendingView == null) {
			activity.addPicView(activity.picContainer.getChildCount(), path);
		} else {
			activity.picAdapter.loadPic(activity.picAdapter.getPicView(activity.picContainer.indexOfChild(activity.pendingView)), path);
			activity.picAdapter.setEdited(true);
			activity.pendingView = null;
		}
	}

	@Override
	public void onTakePhotoFailed() {
		activity.pendingView = null;
		ToastUtil.showToastResId(R.string.pick_photo_failed);
	}

	@Override
	public void onCancel() {
		activity.pendingView = null;
	}
}

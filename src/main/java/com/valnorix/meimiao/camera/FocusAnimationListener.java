package com.valnorix.meimiao.camera;

import android.view.animation.Animation;

/**
 * When the focus frame has shrunk into place, schedules message 0 of the activity's handler,
 * which hides the frame a second later. focusOnRect removes that message when a new focus starts.
 */
final class FocusAnimationListener implements Animation.AnimationListener {

	final CameraActivity activity;

	FocusAnimationListener(CameraActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.cameraHandler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}

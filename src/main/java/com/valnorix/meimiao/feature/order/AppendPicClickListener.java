package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.camera.CameraActivity;
/** A picture of the form was tapped: the camera, whose picture replaces it. */
final class AppendPicClickListener implements View.OnClickListener {
	final RatingAppendActivity activity;
	final View picView;

	AppendPicClickListener(RatingAppendActivity activity, View picView) {
		this.activity = activity;
		this.picView = picView;
	}

	@Override
	public void onClick(View v) {
		activity.pendingView = picView;
		activity.startActivity(new Intent(activity, CameraActivity.class));
	}
}

package com.valnorix.meimiao.feature.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
/** Starts the upload of the pictures once the waiting dialog shows (message 112). */
final class RatingUploadHandler extends Handler {
	final RatingActivity activity;

	RatingUploadHandler(RatingActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 112) {
			RatingActivity.uploadPics(activity);
		}
	}
}

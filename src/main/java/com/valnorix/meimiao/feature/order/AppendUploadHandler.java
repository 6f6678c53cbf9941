package com.valnorix.meimiao.feature.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
/** Starts the upload of the pictures once the waiting dialog shows (message 112). */
final class AppendUploadHandler extends Handler {
	final RatingAppendActivity activity;

	AppendUploadHandler(RatingAppendActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 112) {
			RatingAppendActivity.uploadPics(activity);
		}
	}
}

/*
 * Hands one picture's upload outcome to RatingActivity.onPicUploaded, on both the error path and
 * the reply path.
 */
package com.valnorix.meimiao.feature.order;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;
/** The upload of the picture at index ended: its url and text are kept, and the count goes on. */
final class RatingPicUploadCallback extends ResponseCallback {
	final RatingActivity activity;
	final int index;

	RatingPicUploadCallback(RatingActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onException(ApiException e) {
		RatingActivity.onPicUploaded(activity, index, false);
	}

	@Override
	public void onComplete(String response) {
		ImageResponse result = activity.jsonConverter.fromJson(response, ImageResponse.class);
		// Success needs a parsed reply, code 0 and data; only then is the url kept with the row's
		// text, trimmed and read at this moment.
		boolean success = result != null && result.code == 0 && result.data != null;
		if (success) {
			// The index goes with the image so UploadedImageComparator can put finished uploads
			// back in screen order.
			activity.uploadedImages.add(new UploadedImage(index, result.data.originalUrl,
					activity.picAdapter.getDescView(index).getText().toString().trim()));
		}
		RatingActivity.onPicUploaded(activity, index, success);
	}
}

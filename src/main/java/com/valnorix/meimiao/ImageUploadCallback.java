/*
 * Callback for one image upload in TwiterPublicNewActivity. A successful reply's original URL is
 * added to the shared URL list and mapped from the local path in uploadedUrls. Then uploadImages
 * is called again with the same lists so the next step runs. A request exception ends the sequence
 * instead.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ImageResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

final class ImageUploadCallback extends ResultCallback {
	final TwiterPublicNewActivity activity;
	final ArrayList uploadedUrlList;
	final String imagePath;
	final List imageList;

	ImageUploadCallback(TwiterPublicNewActivity twiterPublicNewActivity, ArrayList urls, String path, List images) {
		this.activity = twiterPublicNewActivity;
		this.uploadedUrlList = urls;
		this.imagePath = path;
		this.imageList = images;
	}

	@Override
	public final void onException(ApiException apiException) {
		// Progress is hidden and isLoading cleared before 10001 reaches the handler.
		this.activity.hideProgress();
		this.activity.isLoading = false;
		this.activity.handler.sendEmptyMessage(10001);
	}

	@Override
	public final void onComplete(String json) {
		if (!TextUtils.isEmpty(json)) {
			ImageResponse imageResponse = this.activity.gson.fromJsonWithNoException(json, ImageResponse.class);
			// A reply that is empty, fails to parse, has a non-zero code or lacks data adds no URL
			// but still continues the sequence.
			if (imageResponse != null && imageResponse.code == 0 && imageResponse.data != null) {
				this.uploadedUrlList.add(imageResponse.data.originalUrl);
				this.activity.uploadedUrls.put(this.imagePath, imageResponse.data.originalUrl);
			}
		}
		
		this.activity.uploadImages(this.imageList, this.uploadedUrlList);
	}
}

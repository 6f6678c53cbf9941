package com.valnorix.meimiao.feature.order;

import android.app.Activity;

import java.util.Comparator;

/** Uploaded pictures in the order they stand on the screen (uploads may end in any order). */
final class UploadedImageComparator implements Comparator<UploadedImage> {
	final Activity activity;

	UploadedImageComparator(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(UploadedImage a, UploadedImage b) {
		return a.index - b.index;
	}
}

/*
 * Applies a stamp bitmap loaded by FilterThumbnailTarget on the UI thread. It also decodes the
 * delete and scale handle icons from resources and sets them on the stamp view.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnorix.meimiao.R;

final class FilterThumbnailApplyRunnable implements Runnable {
	
	final FilterThumbnailTarget parent;
	final Bitmap bitmap;
	
	FilterThumbnailApplyRunnable(FilterThumbnailTarget parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		// Only a live, unrecycled bitmap is applied, and otherwise the stamp view is left as it
		// was.
		if(bitmap != null && !bitmap.isRecycled()) {
			parent.activity.stampImageView.setStampImage(bitmap);
			Bitmap deleteImage = BitmapFactory.decodeResource(parent.activity.getResources(), R.drawable.tag_icon_delete_selector);
			Bitmap scaleImage = BitmapFactory.decodeResource(parent.activity.getResources(), R.drawable.caption_scale_image);
			parent.activity.stampImageView.setStampImages(scaleImage, deleteImage);
		}
	}
}

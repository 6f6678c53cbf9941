/*
 * Applies the stamp thumbnail after the main stamp image failed to load. It does the same work as
 * StampApplyRunnable. It reaches the activity and transform through four parent links:
 * StampFallbackTarget, StampLoadTarget, FilterSetupRunnable and FilterBitmapListener.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnorix.meimiao.R;

final class StampFallbackApplyRunnable implements Runnable {
	
	final StampFallbackTarget parent;
	final Bitmap bitmap;
	
	StampFallbackApplyRunnable(StampFallbackTarget parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		// A recycled bitmap is skipped, along with the icons and the transform.
		if(bitmap != null && !bitmap.isRecycled()) {
			parent.parent.parent.parent.activity.stampImageView.setStampImage(bitmap);
			Bitmap deleteImage = BitmapFactory.decodeResource(parent.parent.parent.parent.activity.getResources(), R.drawable.tag_icon_delete_selector);
			Bitmap scaleImage = BitmapFactory.decodeResource(parent.parent.parent.parent.activity.getResources(), R.drawable.caption_scale_image);
			parent.parent.parent.parent.activity.stampImageView.setStampImages(scaleImage, deleteImage);
			// The saved placement is applied with the same field mapping and order as the main
			// path, so a fallback stamp lands where the saved one was.
			if(parent.parent.parent.parent.transformModel != null) {
				parent.parent.parent.parent.activity.stampImageView.scaleStamp(parent.parent.parent.parent.transformModel.offsetY);
				parent.parent.parent.parent.activity.stampImageView.rotateStamp(parent.parent.parent.parent.transformModel.offsetX);
				parent.parent.parent.parent.activity.stampImageView.moveStamp(parent.parent.parent.parent.transformModel.width, parent.parent.parent.parent.transformModel.height, parent.parent.parent.parent.transformModel.rotation, parent.parent.parent.parent.transformModel.flags);
			}
		}
	}
}

/*
 * Applies the fallback stamp thumbnail on the UI thread. It sets the bitmap on the stamp view,
 * then decodes the delete and scale handle icons and sets them as well.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnorix.meimiao.R;

final class FallbackThumbnailApplyRunnable implements Runnable {
	
	final FallbackThumbnailTarget parent;
	final Bitmap bitmap;
	
	FallbackThumbnailApplyRunnable(FallbackThumbnailTarget parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		// A recycled bitmap cannot be drawn, so only a live one is applied. No saved transform is
		// applied on this path.
		if(bitmap != null && !bitmap.isRecycled()) {
			parent.parent.activity.stampImageView.setStampImage(bitmap);
			Bitmap deleteImage = BitmapFactory.decodeResource(parent.parent.activity.getResources(), R.drawable.tag_icon_delete_selector);
			Bitmap scaleImage = BitmapFactory.decodeResource(parent.parent.activity.getResources(), R.drawable.caption_scale_image);
			parent.parent.activity.stampImageView.setStampImages(scaleImage, deleteImage);
		}
	}
}

/*
 * Last UI step of the stamp load started by FilterSetupRunnable. It sets the stamp bitmap and the
 * delete and scale handle icons on the stamp view. If a transform was passed in, it reapplies it,
 * reaching the activity and model through three parent links.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnorix.meimiao.R;

final class StampApplyRunnable implements Runnable {
	
	final StampLoadTarget parent;
	final Bitmap bitmap;
	
	StampApplyRunnable(StampLoadTarget parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		// Only a live, unrecycled bitmap is applied, and the transform is skipped along with it.
		if(bitmap != null && !bitmap.isRecycled()) {
			parent.parent.parent.activity.stampImageView.setStampImage(bitmap);
			Bitmap deleteImage = BitmapFactory.decodeResource(parent.parent.parent.activity.getResources(), R.drawable.tag_icon_delete_selector);
			Bitmap scaleImage = BitmapFactory.decodeResource(parent.parent.parent.activity.getResources(), R.drawable.caption_scale_image);
			parent.parent.parent.activity.stampImageView.setStampImages(scaleImage, deleteImage);
			// The steps run as scale, then rotate, then move. They read the CropRect in the
			// mapping PictureSavedListener writes: offsetY is the scale, offsetX the rotation,
			// width and height the stamp position, and rotation and flags the touch point.
			if(parent.parent.parent.transformModel != null) {
				parent.parent.parent.activity.stampImageView.scaleStamp(parent.parent.parent.transformModel.offsetY);
				parent.parent.parent.activity.stampImageView.rotateStamp(parent.parent.parent.transformModel.offsetX);
				parent.parent.parent.activity.stampImageView.moveStamp(parent.parent.parent.transformModel.width, parent.parent.parent.transformModel.height, parent.parent.parent.transformModel.rotation, parent.parent.parent.transformModel.flags);
			}
		}
	}
}

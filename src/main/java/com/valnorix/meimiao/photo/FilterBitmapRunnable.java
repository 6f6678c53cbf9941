/*
 * Runs on the UI thread after FilterBitmapTarget has loaded a frame image. It puts that image on
 * stampImageView as the stamp, along with two control bitmaps decoded from drawables. If the
 * FilterLoadCallback holds saved edit params, it also restores the stamp's scale and bounds.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valnorix.meimiao.R;

final class FilterBitmapRunnable implements Runnable {
	final Bitmap bitmap;
	final FilterBitmapTarget target;

	FilterBitmapRunnable(final FilterBitmapTarget target, final Bitmap bitmap) {
		this.target = target;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		// A recycled bitmap can't be drawn, so in that case nothing on the view changes.
		if ((this.bitmap != null) && (!this.bitmap.isRecycled())) {
			this.target.callback.callback.activity.stampImageView.setStampBitmap(this.bitmap);
			// The two control bitmaps are decoded from resources again on every run.
			final Bitmap leftBitmap = BitmapFactory.decodeResource(this.target.callback.callback.activity.getResources(), R.drawable.editng_btn_frame_01);
			final Bitmap rightBitmap = BitmapFactory.decodeResource(this.target.callback.callback.activity.getResources(), R.drawable.editng_btn_frame_00);
			this.target.callback.callback.activity.stampImageView.setControlBitmaps(leftBitmap, rightBitmap);
			// With no saved params, only the stamp and its controls are set. Params are present
			// when an earlier edit recorded them, as FilterResultCallback does.
			if (this.target.callback.callback.effect != null) {
				this.target.callback.callback.activity.stampImageView.setStampScaleY(this.target.callback.callback.effect.scaleY);
				this.target.callback.callback.activity.stampImageView.setStampScaleX(this.target.callback.callback.effect.scaleX);
				this.target.callback.callback.activity.stampImageView.setStampBounds(this.target.callback.callback.effect.offsetX,
						this.target.callback.callback.effect.offsetY,
						this.target.callback.callback.effect.width,
						this.target.callback.callback.effect.height);
			}
		}
	}
}

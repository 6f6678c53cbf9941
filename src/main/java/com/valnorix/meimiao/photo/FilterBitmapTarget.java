/*
 * Picasso Target for a frame's main image, frame.title. On success it posts FilterBitmapRunnable
 * to the UI thread. On failure it loads frame.subtitle instead through FilterFailTarget. It
 * reaches the activity and frame through callback.callback, the FilterLoadCallback.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.valnorix.meimiao.utils.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class FilterBitmapTarget implements Target {
	final FilterLoadRunnable callback;

	FilterBitmapTarget(final FilterLoadRunnable callback) {
		this.callback = callback;
	}

	@Override
	public final void onBitmapFailed(final Drawable errorDrawable) {
		// Fallback: the second image address is the frame's subtitle, and FilterFailTarget handles
		// it.
		ImageLoader.getInstance(this.callback.callback.activity).loadTarget(this.callback.callback.frame.subtitle, new FilterFailTarget(this));
	}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
		// Skips the update when the bitmap or the activity is null.
		if ((bitmap != null) && (this.callback.callback.activity != null)) {
			this.callback.callback.activity.runOnUiThread(new FilterBitmapRunnable(this, bitmap));
		}
	}

	@Override
	public final void onPrepareLoad(final Drawable placeHolderDrawable) {}
}

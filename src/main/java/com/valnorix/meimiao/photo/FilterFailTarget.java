/*
 * Picasso Target for the fallback frame image. On success it posts FilterFailBitmapRunnable to the
 * UI thread. A failure is ignored, so no further attempt is made and the stamp is left unchanged.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class FilterFailTarget implements Target {
	final FilterBitmapTarget target;

	FilterFailTarget(final FilterBitmapTarget target) {
		this.target = target;
	}

	@Override
	public final void onBitmapFailed(final Drawable errorDrawable) {}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom from) {
		// Skips the update when the bitmap or the activity is null.
		if ((bitmap != null) && (this.target.callback.callback.activity != null)) {
			this.target.callback.callback.activity.runOnUiThread(new FilterFailBitmapRunnable(this, bitmap));
		}
	}

	@Override
	public final void onPrepareLoad(final Drawable placeHolderDrawable) {}
}

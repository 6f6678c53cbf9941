/*
 * Picasso target for the second try after FilterThumbnailTarget fails to load a stamp image. A
 * loaded bitmap is handed to FallbackThumbnailApplyRunnable on the current activity's UI thread. A
 * second failure ends the chain with no retry.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.valnorix.meimiao.utils.AppStateListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class FallbackThumbnailTarget implements Target {

	final FilterThumbnailTarget parent;
	
	FallbackThumbnailTarget(FilterThumbnailTarget parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onPrepareLoad(Drawable placeholder) {
		
	}
	
	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		if(bitmap != null) {
			// The bitmap is dropped unless AppStateListener has a count above zero and a current
			// activity.
			if(AppStateListener.count > 0 && AppStateListener.currentActivity != null) {
				AppStateListener.currentActivity.runOnUiThread(new FallbackThumbnailApplyRunnable(this, bitmap));
			}
		}
	}
	
	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
	}
}

/*
 * Picasso target for the stamp url requested by FilterSetupRunnable. A loaded bitmap goes to
 * StampApplyRunnable on the current activity's UI thread. A failed load retries with the stamp's
 * thumbnail through StampFallbackTarget, which does not retry again.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class StampLoadTarget implements Target {
	
	final FilterSetupRunnable parent;
	
	StampLoadTarget(FilterSetupRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onPrepareLoad(Drawable placeholder) {
		
	}
	
	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		if(bitmap != null) {
			// A bitmap that arrives while no activity is current is dropped, and no fallback is
			// tried.
			if(AppStateListener.count > 0 && AppStateListener.currentActivity != null) {
				AppStateListener.currentActivity.runOnUiThread(new StampApplyRunnable(this, bitmap));
			}
		}
	}
	
	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {

		// fall back to the thumbnail
		ImageLoader.getInstance(parent.parent.activity).loadIntoTarget(parent.parent.stampModel.thumbnail, new StampFallbackTarget(this));
	}
}

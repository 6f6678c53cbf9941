/*
 * Picasso target for a stamp image selected in the filter screen. On success it posts
 * FilterThumbnailApplyRunnable through the current activity's UI thread. On failure it tries the
 * stamp's thumbnail once through FallbackThumbnailTarget.
 */
package com.valnorix.meimiao.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.valnorix.meimiao.model.EffectDetail;
import com.valnorix.meimiao.utils.AppStateListener;
import com.valnorix.meimiao.utils.ImageLoader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class FilterThumbnailTarget implements Target {

	final ImageFilterActivity activity;
	final EffectDetail photo;
	
	FilterThumbnailTarget(ImageFilterActivity activity, EffectDetail photo) {
		this.activity = activity;
		this.photo = photo;
	}
	
	@Override
	public final void onPrepareLoad(Drawable placeholder) {
		
	}
	
	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
		if(bitmap != null) {
			// The bitmap is posted through AppStateListener.currentActivity, not the stored
			// activity, and is dropped when the count is zero or there is no current activity.
			if(AppStateListener.count > 0 && AppStateListener.currentActivity != null) {
				AppStateListener.currentActivity.runOnUiThread(new FilterThumbnailApplyRunnable(this, bitmap));
			}
		}
	}
	
	@Override
	public final void onBitmapFailed(Drawable errorDrawable) {
		
		// This is a single retry, because FallbackThumbnailTarget does nothing on failure.
		ImageLoader.getInstance(activity).loadIntoTarget(photo.thumbnail, new FallbackThumbnailTarget(this));
	}
}

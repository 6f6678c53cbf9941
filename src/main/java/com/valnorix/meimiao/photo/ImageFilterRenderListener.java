/*
 * Render callback for renders with no effect or stamp to restore. It clears the loading state,
 * then posts HideProgressRunnable to hide the preview image on the UI thread.
 */
package com.valnorix.meimiao.photo;

import com.fentelio.RenderCallback;

final class ImageFilterRenderListener implements RenderCallback {
	
	final ImageFilterActivity activity;
	
	ImageFilterRenderListener(ImageFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRendered() {
		
		activity.setLoading(false);
		
		activity.runOnUiThread(new HideProgressRunnable(this));
	}
}

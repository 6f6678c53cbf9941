package com.valnorix.meimiao.photo;

import com.fentelio.MLSRenderer;

/**
 * Used when there is no filter or stamp to restore. It only hides the loading views.
 */
final class ImageFilterRenderListener implements MLSRenderer.OnSetImageBitmapListener {
	
	final ImageFilterActivity activity;
	
	ImageFilterRenderListener(ImageFilterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterSetImageBitmap() {
		
		activity.hideLoading();
		
		activity.runOnUiThread(new HideProgressRunnable(this));
	}
}

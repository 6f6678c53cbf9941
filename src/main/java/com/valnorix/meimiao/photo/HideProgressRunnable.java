/*
 * Hides the filter activity's preview image on the UI thread once a plain render reports it is
 * finished.
 */
package com.valnorix.meimiao.photo;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	
	final ImageFilterRenderListener parent;
	
	HideProgressRunnable(ImageFilterRenderListener parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.activity.previewImage.setVisibility(View.GONE);
	}
}

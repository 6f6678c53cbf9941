/*
 * Shows or hides the filter activity's loading view on the UI thread. It keeps activity.busy true
 * exactly while the view is visible.
 */
package com.valnorix.meimiao.photo;

import android.view.View;

final class SetProgressVisibleRunnable implements Runnable {
	
	final ImageFilterActivity activity;
	final boolean visible;
	
	SetProgressVisibleRunnable(ImageFilterActivity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}
	
	@Override
	public final void run() {
		
		if(visible) {
			activity.busy = true;
			activity.loadingView.setVisibility(View.VISIBLE);
		} else {
			activity.busy = false;
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}

/*
 * Render callback. It sets the activity's loading flag to false on the calling thread, then hides
 * previewImage on the UI thread.
 */
package com.valnorix.meimiao.photo;

import com.fentelio.RenderCallback;

final class FilterCallback implements RenderCallback {
	final ImageFilterActivity activity;

	FilterCallback(final ImageFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRendered() {
		this.activity.setLoading(false);
		this.activity.runOnUiThread(new FilterHideRunnable(this));
	}
}

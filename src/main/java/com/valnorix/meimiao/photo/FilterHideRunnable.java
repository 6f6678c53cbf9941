/*
 * UI-thread step that hides the activity's previewImage once rendering has finished.
 */
package com.valnorix.meimiao.photo;

import android.view.View;

final class FilterHideRunnable implements Runnable {
	final FilterCallback callback;

	FilterHideRunnable(final FilterCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.activity.previewImage.setVisibility(View.GONE);
	}
}

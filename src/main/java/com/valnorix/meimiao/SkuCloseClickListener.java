/*
 * Closes the SKU screen when its close control is tapped, with no other state change.
 */
package com.valnorix.meimiao;

import android.view.View;

final class SkuCloseClickListener implements View.OnClickListener {
	final SKUActivity activity;

	SkuCloseClickListener(final SKUActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

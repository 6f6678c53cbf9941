/*
 * Dialog click listener that takes no action. It holds the activity but never uses it.
 */
package com.valnorix.meimiao.photo;

import android.content.DialogInterface;

final class PreviewCancelListener implements DialogInterface.OnClickListener {
	final PreviewActivity activity;

	PreviewCancelListener(final PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {}
}

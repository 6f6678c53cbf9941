package com.valnorix.meimiao.camera;

import android.content.DialogInterface;

/**
 * Choice handler of TestActivity's dialog. The dialog is the screen's only content, so once a
 * choice is made (the dialog dismisses itself) the test screen closes.
 */
final class TabRefreshListener implements DialogInterface.OnClickListener {

	final TestActivity activity;

	TabRefreshListener(TestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}

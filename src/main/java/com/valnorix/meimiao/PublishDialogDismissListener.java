/*
 * Dialog button listener on the publish screen with an empty handler, so pressing it only lets the
 * dialog close.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class PublishDialogDismissListener implements DialogInterface.OnClickListener {
	final TwiterPublicNewActivity activity;

	PublishDialogDismissListener(TwiterPublicNewActivity twiterPublicNewActivity) {
		this.activity = twiterPublicNewActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}

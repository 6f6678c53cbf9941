/*
 * Another dialog button on the publish screen with an empty body; choosing it just closes the
 * dialog and leaves the activity as it was.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class PublishDialogIgnoreListener implements DialogInterface.OnClickListener {
	final TwiterPublicNewActivity activity;

	PublishDialogIgnoreListener(TwiterPublicNewActivity twiterPublicNewActivity) {
		this.activity = twiterPublicNewActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}

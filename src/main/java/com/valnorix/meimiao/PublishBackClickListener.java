/*
 * Dialog button on the publish screen that runs TwiterPublicNewActivity's back handling, the same
 * as pressing the back key.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class PublishBackClickListener implements DialogInterface.OnClickListener {
	final TwiterPublicNewActivity activity;

	PublishBackClickListener(TwiterPublicNewActivity twiterPublicNewActivity) {
		this.activity = twiterPublicNewActivity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.activity.onBackPressed();
	}
}

/*
 * Dialog button listener whose click does nothing beyond the dialog's own default dismissal.
 */
package com.valnorix.meimiao.photo;

import android.content.DialogInterface;

final class PreviewDialogDismissListener implements DialogInterface.OnClickListener {
	
	final PreviewActivity activity;
	
	PreviewDialogDismissListener(PreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}

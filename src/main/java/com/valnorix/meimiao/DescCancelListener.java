/*
 * Cancel button of AddDescActivity: returns initialDesc under "create_desc" with RESULT_OK, so the
 * caller gets back the starting text with the same result code as a confirm.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class DescCancelListener implements View.OnClickListener {
	final AddDescActivity activity;

	DescCancelListener(AddDescActivity addDescActivity) {
		this.activity = addDescActivity;
	}

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("create_desc", this.activity.initialDesc);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}

/*
 * Confirm button of AddDescActivity: returns the trimmed input under "create_desc" with RESULT_OK
 * and closes the screen, so whitespace-only input comes back as an empty string.
 */
package com.valnorix.meimiao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class DescConfirmListener implements View.OnClickListener {
	final AddDescActivity activity;

	DescConfirmListener(AddDescActivity addDescActivity) {
		this.activity = addDescActivity;
	}

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("create_desc", this.activity.descInput.getText().toString().trim());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}
}

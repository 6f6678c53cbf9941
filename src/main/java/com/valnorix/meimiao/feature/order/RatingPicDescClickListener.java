/*
 * Opens the description screen, prefilled with the text now under one picture.
 */
package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.AddDescActivity;
/** The text under a picture: written on the description screen, which answers request 3003. */
final class RatingPicDescClickListener implements View.OnClickListener {
	final RatingActivity activity;
	final int position;
	final TextView descView;

	RatingPicDescClickListener(RatingActivity activity, int position, TextView descView) {
		this.activity = activity;
		this.position = position;
		this.descView = descView;
	}

	@Override
	public void onClick(View v) {
		// editingIndex tells the handler of result 3003 which row gets the text back; the rating's
		// own text sets -1 instead.
		activity.editingIndex = position;
		Intent intent = new Intent(activity, AddDescActivity.class);
		intent.putExtra("create_desc", descView.getText().toString());
		activity.startActivityForResult(intent, 3003);
	}
}

package com.valnorix.meimiao.feature.order;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.AddDescActivity;
/** The text of the rating: written on the description screen, which answers request 3003. */
final class RatingDescClickListener implements View.OnClickListener {
	final RatingActivity activity;

	RatingDescClickListener(RatingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editingIndex = -1;
		Intent intent = new Intent(activity, AddDescActivity.class);
		intent.putExtra("create_desc", activity.descText.getText().toString());
		activity.startActivityForResult(intent, 3003);
	}
}

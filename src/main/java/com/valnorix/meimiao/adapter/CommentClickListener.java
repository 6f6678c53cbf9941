/*
 * Opens CommentActivity for the bound show, passing its showId as the "show_id" extra.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.model.Show;

final class CommentClickListener implements View.OnClickListener {
	final Show item;
	final ItemAdapter adapter;

	CommentClickListener(ItemAdapter adapter, Show item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The tap does nothing unless the show has user info with a non-empty userId, so
		// incomplete items never start the screen.
		if (item != null && item.userInfo != null && !TextUtils.isEmpty(item.userInfo.userId)) {
			Intent intent = new Intent(adapter.activity, CommentActivity.class);
			intent.putExtra("show_id", item.showId);
			adapter.activity.startActivity(intent);
		}
	}
}

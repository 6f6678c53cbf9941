/*
 * When the text of a show row is tapped, opens CommentActivity with the show's showId as
 * "show_id", provided the show's user id is non-empty.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.model.Show;

final class ShowCommentClickListener implements View.OnClickListener {
	final ShowAdapter adapter;
	final Show item;
	
	ShowCommentClickListener(ShowAdapter adapter, Show item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		if (!TextUtils.isEmpty(item.userInfo.userId)) {
			Intent intent = new Intent(adapter.activity, CommentActivity.class);
			intent.putExtra("show_id", item.showId);
			adapter.activity.startActivity(intent);
		}
	}
}

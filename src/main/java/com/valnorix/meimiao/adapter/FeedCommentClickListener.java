/*
 * Opens CommentActivity for a feed message's show, passing its id as "show_id", but only for a
 * logged-in user. Without a user or user id it opens LoginActivity instead, and a message with no
 * show id does nothing.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.utils.MyApplication;

final class FeedCommentClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	final Message item;
	
	FeedCommentClickListener(FeedAdapter feedAdapter, Message item) {
		adapter = feedAdapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		// Login state is read from the static MyApplication.userInfo.
		if (MyApplication.userInfo == null || TextUtils.isEmpty(MyApplication.userInfo.userId)) {
			adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
		} else {
			if (item.show != null && !TextUtils.isEmpty(item.show.showId)) {
				Intent intent = new Intent(adapter.context, CommentActivity.class);
				intent.putExtra("show_id", item.show.showId);
				adapter.context.startActivity(intent);
			}
		}
	}
}

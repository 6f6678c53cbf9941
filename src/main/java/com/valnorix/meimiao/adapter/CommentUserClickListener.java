package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.MessageItem;

/**
 * CommentAdapter's avatar and name click: opens the sender's homepage, the BA page for sender type
 * 3 and the user page for any other type. Nothing happens without a sender or a sender id.
 */
final class CommentUserClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final MessageItem item;

	CommentUserClickListener(CommentAdapter adapter, MessageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (item.sender != null && !TextUtils.isEmpty(item.sender.uid)) {
			Intent intent = new Intent(adapter.context, item.sender.type == 3 ? BAHomepageActivity.class : UserHomepageActivity.class);
			intent.putExtra("user_id", item.sender.uid);
			intent.putExtra("user_name", item.sender.nickname);
			adapter.context.startActivity(intent);
		}
	}
}

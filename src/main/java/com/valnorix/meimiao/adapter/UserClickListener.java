package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.Message;

/**
 * Opens the sender's homepage. Nothing happens without a sender or a non-empty userId. Type 3
 * routes to BAHomepageActivity, and any other value routes to UserHomepageActivity.
 */
final class UserClickListener implements View.OnClickListener {
	final FeedAdapter adapter;
	final Message item;
	
	UserClickListener(FeedAdapter feedAdapter, Message item) {
		adapter = feedAdapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view) {
		if (item.sender != null && !TextUtils.isEmpty(item.sender.userId)) {
			Class<?> targetClz = UserHomepageActivity.class;
			if (item.sender.type == 3) {
				targetClz = BAHomepageActivity.class;
			}
			Intent intent = new Intent(adapter.context, targetClz);
			intent.putExtra("user_name", item.sender.nickname);
			intent.putExtra("user_id", item.sender.userId);
			adapter.context.startActivity(intent);
		}
	}
}

/*
 * Click handler bound to one FeedAdapter and one MessageItem. It sends logged-out users to the
 * login screen. For logged-in users it opens the comment screen for the item's show, passing that
 * show's id as the "show_id" extra.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.CommentActivity;
import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.model.MessageItem;
import com.valnorix.meimiao.utils.MyApplication;

final class CommentClickListener3 implements View.OnClickListener{


	final FeedAdapter owner;
	final MessageItem item;

	CommentClickListener3(FeedAdapter owner, MessageItem item) {

		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// A missing user or an empty user id counts as logged out and leads to the login screen.
		if (MyApplication.userInfo == null || TextUtils.isEmpty(MyApplication.userInfo.userId))
			owner.context.startActivity(new Intent(owner.context, LoginActivity.class));
		else {
			// A logged-in click on an item with no show, or with an empty show id, starts nothing.
			if (item.show != null && !TextUtils.isEmpty(item.show.showId))
				owner.context.startActivity(new Intent(owner.context,
						CommentActivity.class).putExtra("show_id",
						item.show.showId));
		}
	}
}

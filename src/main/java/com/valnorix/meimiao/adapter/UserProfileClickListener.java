/*
 * Click handler that opens the sender's profile for one MessageItem. Senders of type 3 go to
 * BAHomepageActivity and all others to UserHomepageActivity.
 */
package com.valnorix.meimiao.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valnorix.meimiao.BAHomepageActivity;
import com.valnorix.meimiao.UserHomepageActivity;
import com.valnorix.meimiao.model.MessageItem;

final class UserProfileClickListener implements View.OnClickListener{

	 final FeedAdapter owner;
	 final MessageItem item;

	UserProfileClickListener(FeedAdapter owner, MessageItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		// Nothing opens without a sender and a non-empty uid. The "user_id" extra is put twice,
		// and the second putExtra replaces the first, so the activity receives the uid.
		if (item.sender != null && !TextUtils.isEmpty(item.sender.uid))
			owner.context.startActivity(new Intent(owner.context, item.sender.type == 3 ? BAHomepageActivity.class : UserHomepageActivity.class).putExtra("user_id", item.sender.nickname).putExtra("user_id", item.sender.uid));
	}
}

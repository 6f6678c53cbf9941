package com.valnorix.meimiao.ui;

import android.app.Activity;
import android.view.View;

import com.valnorix.meimiao.model.Message;
import com.valnorix.meimiao.utils.NavigationUtils;

/** The avatar of a comment (on a goods show or a show): the homepage of who wrote it. */
final class CommentAvatarClickListener implements View.OnClickListener {
	final Activity activity;
	final Message comment;

	CommentAvatarClickListener(Activity activity, Message comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		if (comment.sender != null) {
			NavigationUtils.openUserPage(activity, comment.sender.userId, comment.sender.nickname, comment.sender.type);
		}
	}
}

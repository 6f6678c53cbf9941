package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Message;

/** The delete mark of one's own comment on the goods show. */
final class SkuCommentDeleteClickListener implements View.OnClickListener {
	final SKUDetailActivity activity;
	final Message comment;

	SkuCommentDeleteClickListener(SKUDetailActivity activity, Message comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		SKUDetailActivity.requestDeleteComment(activity, comment.commentId);
	}
}

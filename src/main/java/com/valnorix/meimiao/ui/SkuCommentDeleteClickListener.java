package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.model.Message2;

/** The delete mark of one's own comment on the goods show. */
final class SkuCommentDeleteClickListener implements View.OnClickListener {
	final SKUDetailActivity activity;
	final Message2 comment;

	SkuCommentDeleteClickListener(SKUDetailActivity activity, Message2 comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		SKUDetailActivity.requestDeleteComment(activity, comment.commentId);
	}
}

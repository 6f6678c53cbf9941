/*
 * Turns a tapped comment row into the activity's reply target: the sender's uid and nickname, or
 * null when the comment is the signed-in user's own.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

import com.valnorix.meimiao.model.ItemTag;
import com.valnorix.meimiao.model.MessageItem;
import com.valnorix.meimiao.utils.UserSession;

/**
 * A comment tapped: the next comment answers its sender (one's own comment: a plain comment).
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentListActivity activity;

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Any other tap leaves the current reply target as it was.
        if (!(item instanceof MessageItem) || ((MessageItem) item).sender == null) {
            return;
        }
        MessageItem comment = (MessageItem) item;
        // A null sender uid counts as not mine, so such a comment still becomes a reply target.
        boolean mine = comment.sender.uid != null && comment.sender.uid.equals(UserSession.getUserId());
        CommentListActivity.setReplyTarget(activity, mine ? null
                : new ItemTag(comment.sender.uid, comment.sender.nickname));
    }
}

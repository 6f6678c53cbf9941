package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.ShareListener;

/**
 * ShareListener tied to the comment activity. It overrides no methods here.
 */
final class CommentEventListener implements ShareListener {

    final CommentActivity activity;

    CommentEventListener(final CommentActivity activity) {
        this.activity = activity;
    }
}

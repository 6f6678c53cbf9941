/*
 * Holds a CommentActivity reference as a ResultListener and adds no behaviour of its own.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.ResultListener;

final class CommentEventListener implements ResultListener {

    final CommentActivity activity;

    CommentEventListener(final CommentActivity activity) {
        this.activity = activity;
    }
}

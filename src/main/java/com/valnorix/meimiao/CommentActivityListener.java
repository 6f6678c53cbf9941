/*
 * Dialog dismiss listener tied to one CommentActivity, which the constructor stores in a final
 * field.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.dialog.DismissListener;

final class CommentActivityListener implements DismissListener {

        final CommentActivity activity;

        CommentActivityListener(final CommentActivity activity) {
            this.activity = activity;
        }

	}

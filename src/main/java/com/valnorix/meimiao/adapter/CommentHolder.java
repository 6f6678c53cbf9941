/*
 * Holds one comment row's views, looked up once at inflation and kept on the row's tag for reuse.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.views.RoundImageView;

final class CommentHolder {
    public RoundImageView avatarView;
    public View containerView;
    public TextView contentView;
    public View dividerView;
    public TextView nameView;
    public TextView timeView;
}

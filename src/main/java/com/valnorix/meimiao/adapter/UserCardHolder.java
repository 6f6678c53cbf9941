/*
 * Holds one chat row's avatar, badge, last message, name, time and unread views for reuse through
 * the row's tag.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.views.RoundImageView;

final class UserCardHolder {
    public RoundImageView avatarView;
    public ImageView badgeView;
    public TextView lastMsgView;
    public TextView nameView;
    public TextView timeView;
    public TextView unreadView;
}

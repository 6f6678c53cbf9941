/*
 * Holds the views of one message row: avatar, background, divider, name, content and time.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.TextView;

import com.valnorix.meimiao.views.RoundImageView;

/**
 * 消息页面viewHolder
 * 
 */
final class UserViewHolder {
    public RoundImageView avatar;
    public View itemBackground;
    public View divider;
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;
}

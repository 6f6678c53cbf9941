package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.views.RoundImageView;

/**
 * Holder for the header's child views; it has no logic, and each field stays null until assigned.
 */
final class HeaderViewHolder {
    public View actionBar;
    public RoundImageView avatar;
    public TextView titleText;
    public ImageView coverImage;
    public TextView contentText;
    public TextView timeText;
    public ImageView levelBadge;
    public TextView commentCountText;
    public TextView likeCountText;
}

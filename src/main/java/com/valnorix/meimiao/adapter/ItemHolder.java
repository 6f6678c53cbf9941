/*
 * Holds a row's avatar, badge, price, subtitle, tag and title views; only the byte constructor can
 * be called from outside the class.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemHolder {
    ImageView avatarView;
    ImageView badgeImageView;
    TextView priceView;
    TextView subtitleView;
    TextView tagView;
    TextView titleView;

    private ItemHolder() {
    }

    ItemHolder(byte unused) {
        this();
    }
}

/*
 * Holds the icon, title, subtitle and badge views of an IconTextAdapter row; it is created through
 * the byte constructor.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class IconTextViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    View badge;

    private IconTextViewHolder() {
    }

    IconTextViewHolder(byte b) {
        this();
    }
}

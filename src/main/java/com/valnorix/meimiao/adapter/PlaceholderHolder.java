/*
 * Holds a placeholder row's icon and title views; only the byte constructor can be called from
 * outside the class.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaceholderHolder {
    public ImageView iconView;
    public TextView titleView;

    private PlaceholderHolder() {
    }

    PlaceholderHolder(byte unused) {
        this();
    }
}

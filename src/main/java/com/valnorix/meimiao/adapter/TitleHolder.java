/*
 * Holds one title view; only the byte constructor is reachable from outside.
 */
package com.valnorix.meimiao.adapter;

import android.widget.TextView;

final class TitleHolder {
    TextView titleView;

    private TitleHolder() {
    }

    TitleHolder(byte unused) {
        this();
    }
}

/*
 * Caches the single TextView that HighlightListAdapter fills for each row.
 */
package com.valnorix.meimiao.adapter;

import android.widget.TextView;

public final class TextHolder {
    TextView text;

    protected TextHolder() {

    }
}

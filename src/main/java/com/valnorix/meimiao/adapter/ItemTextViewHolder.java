/*
 * Caches an item row's icon, title, divider and container views; LongClickCopyListener reads the
 * title text through it.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemTextViewHolder {
    public ImageView icon;
    public TextView title;
    public View divider;
    public ViewGroup container;

    protected ItemTextViewHolder() {
    }
}

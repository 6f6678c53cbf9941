/*
 * Caches the row views that LoadMoreAdapter binds, stored in each row's tag.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView extra;

    ItemViewHolder() {
    }
}

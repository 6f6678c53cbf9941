/*
 * Caches the four views of a good_item row so LoadMoreGoodAdapter can rebind without repeated
 * lookups.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GoodViewHolder {
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView detail;
}

/*
 * Holds the views of one like-grid cell; text and container are filled only for the trailing more
 * cell.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用于点赞列表的viewHolder
 * 
 * 
 */
final class LikeGridViewHolder {
    ImageView image;
    TextView text;
    LinearLayout container;
}

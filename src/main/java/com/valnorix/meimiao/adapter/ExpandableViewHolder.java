package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one ExpandableListAdapter row, kept in the row's tag.
 */
final class ExpandableViewHolder {
    ImageView cover;
    ImageView toggleIcon;
    TextView place;
    TextView title;
    TextView price;
    TextView category;
    TextView effect;
    TextView skin;
    TextView age;
    TextView desc;
    View detailPanel;
}

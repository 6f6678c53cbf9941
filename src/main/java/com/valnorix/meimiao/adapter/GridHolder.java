/*
 * Holds a grid cell's views; countText and containerLayout are set only for the count cell.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GridHolder {
    ImageView imageView;
    TextView countText;
    LinearLayout containerLayout;
}

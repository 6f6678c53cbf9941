/*
 * Holds one GoodRowAdapter row's views as parallel arrays, each sized from
 * GoodRowAdapter.columnCount when the holder is created. Index i of every array belongs to the
 * i-th cell.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnorix.meimiao.views.GoodItemView;

final class RowHolder {
        ImageView[] images = new ImageView[GoodRowAdapter.columnCount];
        TextView[] titles = new TextView[GoodRowAdapter.columnCount];
        TextView[] subtitles = new TextView[GoodRowAdapter.columnCount];
        TextView[] tags = new TextView[GoodRowAdapter.columnCount];
        View[] imageContainers = new View[GoodRowAdapter.columnCount];
        /**
         * The array's runtime type is GoodItemView, so storing any other View in it throws
         * ArrayStoreException.
         */
        View[] items = new GoodItemView[GoodRowAdapter.columnCount];
        TextView favorites[] = new TextView[GoodRowAdapter.columnCount];
        LinearLayout rowLayout;
    }

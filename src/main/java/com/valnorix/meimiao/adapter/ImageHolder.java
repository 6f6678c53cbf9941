/*
 * Holds the label and image views of one cell.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageHolder
{
    public TextView label;
    public ImageView image;
}

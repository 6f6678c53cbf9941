/*
 * Caches a grid cell's label and image views so PhotoGridAdapter looks them up once per inflated
 * view.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class GridViewHolder {
	public TextView label;
	public ImageView image;
}

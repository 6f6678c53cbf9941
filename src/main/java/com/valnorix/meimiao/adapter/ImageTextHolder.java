/*
 * Caches the icon and title views of one ImageTextAdapter row.
 */
package com.valnorix.meimiao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder{
	public ImageView iconView;
	public TextView titleView;
}

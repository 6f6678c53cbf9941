/*
 * Caches the four child views that DetailItemAdapter looks up once per inflated row.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class DetailItemHolder {
	ImageView iconView;
	TextView titleView, subtitleView;
	View arrowView;
}

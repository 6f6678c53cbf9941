/*
 * Caches a preview row's caption field, image, tap area, delete area and cover badge.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class PreviewViewHolder {
	EditText editText;
	ImageView imageView;
	View contentView;
	View coverView;
	ImageView coverBadge;
}

/*
 * Caches one album row's thumbnail and title views so bindView can skip view lookups.
 */
package com.valnorix.meimiao.photo;

import android.widget.ImageView;
import android.widget.TextView;

final class AlbumViewHolder {
	ImageView thumbnail;
	TextView title;
}

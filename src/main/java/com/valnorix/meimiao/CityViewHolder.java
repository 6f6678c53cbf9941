/*
 * Holds the name TextView for one CityAdapter row; the byte argument is ignored.
 */
package com.valnorix.meimiao;

import android.widget.TextView;

final class CityViewHolder {
	final CityAdapter adapter;
	public TextView textView;

	private CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}

	CityViewHolder(CityAdapter adapter, byte b) {
		this(adapter);
	}
}

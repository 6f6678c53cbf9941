/*
 * A ShowAdapter that adds nothing to creating or binding rows; getView returns the base adapter's
 * row as it is.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class SimpleListAdapter extends ShowAdapter {
	public SimpleListAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		return convertView;
	}

}

/*
 * A ShowAdapter whose rows use DefaultViewHolder; setting up the holder and binding the row are
 * left entirely to ShowAdapter.
 */
package com.valnorix.meimiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class DefaultListAdapter extends ShowAdapter {
	public DefaultListAdapter(Activity activity) {
		super(activity);
	}

	/**
	 * ShowAdapter calls this for the holder type; the byte argument only reaches the
	 * package-visible constructor.
	 */
	@Override
	protected ShowViewHolder createHolder() {
		return new DefaultViewHolder((byte) 0);
	}

	@Override
	protected void initHolder(ShowViewHolder holder, View convertView, ViewGroup parent) {
		super.initHolder(holder, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		return convertView;
	}

}

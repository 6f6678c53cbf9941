package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Coupon rows of CouponListActivity, one line of text each. That screen adds no items, so the list
 * stays empty.
 */
public final class CouponAdapter extends BaseArrayAdapter<String> {

	public CouponAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position));
		return convertView;
	}
}

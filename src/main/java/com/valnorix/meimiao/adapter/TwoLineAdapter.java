/*
 * Binds BaseItemView items to two-line rows, showing getIndex as the title and getHint as the hint
 * below it.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.BaseItemView;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class TwoLineAdapter extends BaseArrayAdapter<BaseItemView> {
	private Context context;

	public TwoLineAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a context, the passed convertView is returned as it is, which may be null.
		if (context != null) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.layout_two_line, parent, false);
				// Inflating against the parent without attaching gives the row the parent's layout
				// params.
				TypefaceUtils.applyTypeface(convertView);
			}
			// No holder is kept, so both text views are looked up again on every bind.
			TextView titleView = (TextView) convertView.findViewById(R.id.tw_title);
			TextView hintView = (TextView) convertView.findViewById(R.id.tw_hint);
			BaseItemView item = getItem(position);
			titleView.setText(item.getIndex());
			hintView.setText(item.getHint());
		}

		return convertView;
	}
}

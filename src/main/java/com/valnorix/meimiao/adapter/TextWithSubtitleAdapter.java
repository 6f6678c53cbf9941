/*
 * Adapter for two-line rows built from ClickableItem entries: getIndex fills the title and getHint
 * the subtitle. Rows are inflated from item_text_with_subtitle only when no recycled view is
 * given.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.ClickableItem;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class TextWithSubtitleAdapter extends BaseListAdapter<ClickableItem> {

	private Context context;
	
	public TextWithSubtitleAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// With no context nothing is inflated or bound, and convertView is returned as given,
		// possibly null.
		if (context != null) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_text_with_subtitle,
						parent, false);
				TypefaceUtils.applyTypeface(convertView);
			}
			// The two text views are looked up by id on every bind, because no holder is kept in
			// the tag.
			TextView titleView = (TextView) convertView.findViewById(R.id.itemTitle);
			TextView subTitleView = (TextView) convertView.findViewById(R.id.itemSubTitle);
			// The item is used without a null check, so every list entry must be non-null.
			ClickableItem showItem = getItem(position);
			titleView.setText(showItem.getIndex());
			subTitleView.setText(showItem.getHint());
		}
		return convertView;
	}
}

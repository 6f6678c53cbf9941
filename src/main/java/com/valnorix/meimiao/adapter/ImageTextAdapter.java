/*
 * Adapter for rows of one icon and one title, both taken from an IntTriple: first is the drawable
 * resource and second the title. The row's views are looked up once, when item_text_with_imageview
 * is inflated, and kept in an ImageTextHolder tag for recycled rows.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.IntTriple;

public final class ImageTextAdapter extends BaseListAdapter<IntTriple> {

	public ImageTextAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder imageTextHolder;
		if (convertView == null) {
			imageTextHolder = new ImageTextHolder();
			convertView = inflater.inflate(R.layout.item_text_with_imageview, null);
			imageTextHolder.iconView = (ImageView) convertView.findViewById(R.id.itemIcon);
			imageTextHolder.titleView = (TextView) convertView.findViewById(R.id.imageItemTitle);
			convertView.setTag(imageTextHolder);

		} else {
			imageTextHolder = (ImageTextHolder) convertView.getTag();
		}
		// The item is used without a null check, so every list entry must be non-null.
		IntTriple item = getItem(position);
		imageTextHolder.iconView.setImageResource(item.first);
		imageTextHolder.titleView.setText(item.second);
		return convertView;
	}
}

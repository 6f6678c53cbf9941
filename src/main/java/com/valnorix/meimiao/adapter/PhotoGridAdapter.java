/*
 * Shows CategoryItem names in a three-column grid. Tapping a cell's image removes it through
 * GridItemClickListener and reports the position to the RemoveListener given to the constructor.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.CategoryItem;
import com.valnorix.meimiao.utils.DensityUtils;
import com.valnorix.meimiao.utils.ScreenInfo;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class PhotoGridAdapter extends BaseArrayAdapter<CategoryItem> {
	/**
	 * Read by GridItemClickListener before each removal; it may be null.
	 */
	RemoveListener listener;
	/**
	 * This is static, so every instance uses the width computed by the most recent constructor.
	 */
	private static int columnWidth = 0;

	/**
	 * For example, a 1080px screen with 48dp as 144px gives (1080 - 144) / 3 = 312px per column.
	 */
	public PhotoGridAdapter(Context context, RemoveListener removeListener) {
		super(context);
		// three columns share the screen width minus 48dp of spacing
		columnWidth = (ScreenInfo.getInstance().getWidth() - DensityUtils.dpToPx(48.0F)) / 3;
		this.listener = removeListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_category, null);
			TypefaceUtils.applyTypeface(convertView);
			holder = new GridViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.category_label);
			holder.image = (ImageView) convertView.findViewById(R.id.category_image);
			// Each newly inflated cell is fixed at the column width and wraps its content in
			// height.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(columnWidth, AbsListView.LayoutParams.WRAP_CONTENT);
			layoutParams.width = columnWidth;
			convertView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}
		if (!TextUtils.isEmpty(items.get(position).name)) {
			// Names longer than four characters show their first three plus "...", so "Lipstick"
			// becomes "Lip..."; a four-character name is shown whole.
			if (items.get(position).name.length() > 4) {
				holder.label.setText(items.get(position).name.subSequence(0, 3) + "...");
			} else {
				holder.label.setText(items.get(position).name);
			}
		} else {
			holder.label.setText("");
		}
		// A new listener per bind keeps the captured position matching the recycled cell's current
		// item.
		holder.image.setOnClickListener(new GridItemClickListener(this, position));
		return convertView;
	}
}

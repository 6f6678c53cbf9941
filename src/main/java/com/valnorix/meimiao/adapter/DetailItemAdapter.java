/*
 * Adapter that renders IntentProvider rows with an optional icon, a title, an optional subtitle
 * and an optional arrow. It inflates item_text_with_image_and_subtitle only when no recycled view
 * is given. The looked-up child views are stored in a DetailItemHolder tag, so recycled rows skip
 * findViewById.
 */
package com.valnorix.meimiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.model.IntentProvider;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class DetailItemAdapter extends BaseListAdapter<IntentProvider> {

	private Context context;

	public DetailItemAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Without a context nothing is inflated or bound, so a null convertView is returned as
		// null.
		if (context != null) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_text_with_image_and_subtitle,
						parent, false);
				TypefaceUtils.applyTypeface(convertView);
				DetailItemHolder holder = new DetailItemHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.detailIcon);
				holder.titleView = (TextView) convertView.findViewById(R.id.detailTitle);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.detailSubTitle);
				holder.arrowView = convertView.findViewById(R.id.itemArrow);
				convertView.setTag(holder);
			}
			DetailItemHolder holder = (DetailItemHolder) convertView.getTag();
			IntentProvider intentProvider = getItem(position);
			// A null item leaves a recycled view showing whatever it was last bound to.
			if (intentProvider != null) {
				// getCount is used as the icon's drawable resource id. A value of 0 hides the icon
				// instead of loading it.
				if (intentProvider.getCount() == 0)
					holder.iconView.setVisibility(View.GONE);
				else {
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView.setImageResource(intentProvider.getCount());
				}
				holder.titleView.setText(intentProvider.getIndex());
				holder.arrowView.setVisibility(intentProvider.isFinished() ? View.VISIBLE : View.GONE);
				String hint = intentProvider.getTitle();
				// An empty subtitle is made INVISIBLE rather than GONE, so the subtitle's space in
				// the layout stays reserved.
				if (!TextUtils.isEmpty(hint)) {
					holder.subtitleView.setText(hint);
					holder.subtitleView.setVisibility(View.VISIBLE);
				} else
					holder.subtitleView.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
}

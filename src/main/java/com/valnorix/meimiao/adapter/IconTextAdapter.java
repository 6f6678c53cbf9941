/*
 * Binds ActivityLauncher items to icon-and-text rows. Each row shows an icon, a title, an optional
 * subtitle, and a badge that appears while the launcher reports it has started. Views are inflated
 * once, and their IconTextViewHolder is kept in the tag for later binds.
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
import com.valnorix.meimiao.model.ActivityLauncher;
import com.valnorix.meimiao.utils.TypefaceUtils;

public final class IconTextAdapter extends BaseArrayAdapter<ActivityLauncher> {
	private Context context;

	public IconTextAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no context, the passed convertView is returned unchanged, which may be null.
		if (context != null) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(R.layout.layout_icon_text, parent, false);
				TypefaceUtils.applyTypeface(convertView);
				IconTextViewHolder holder = new IconTextViewHolder((byte) 0);
				holder.icon = (ImageView) convertView.findViewById(R.id.it_icon);
				holder.title = (TextView) convertView.findViewById(R.id.it_title);
				holder.subtitle = (TextView) convertView.findViewById(R.id.it_label);
				holder.badge = convertView.findViewById(R.id.it_badge);
				convertView.setTag(holder);
			}
			IconTextViewHolder holder = (IconTextViewHolder) convertView.getTag();
			ActivityLauncher item = getItem(position);
			if (item != null) {
				// getRequestCode supplies the drawable resource id and getResultCode the title
				// text.
				holder.icon.setImageResource(item.getRequestCode());
				holder.title.setText(item.getResultCode());
				// The badge is set on every bind so a recycled row does not keep a stale badge.
				holder.badge.setVisibility(item.isStarted() ? View.VISIBLE : View.GONE);
				String label = item.getLabel();
				if (!TextUtils.isEmpty(label)) {
					holder.subtitle.setText(label);
					holder.subtitle.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the subtitle's space, so the row layout
					// does not shift.
					holder.subtitle.setVisibility(View.INVISIBLE);
				}
			}
		}

		return convertView;
	}
}

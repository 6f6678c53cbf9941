/*
 * Lists the selectable API environments for ChangeApiEnv, one name per row, with the selected
 * entry drawn in a different background colour; a null items list shows as empty.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

final class EnvAdapter extends BaseAdapter {
	final ChangeApiEnv activity;
	List<EnvItem> items;

	private EnvAdapter(ChangeApiEnv changeApiEnv) {
		this.activity = changeApiEnv;
	}

	EnvAdapter(ChangeApiEnv changeApiEnv, byte b) {
		this(changeApiEnv);
	}

	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup viewGroup) {
		EnvItem envItem = this.items.get(i);
		if (convertView == null) {
			convertView = View.inflate(viewGroup.getContext(), R.layout.api_env_item, null);
		}
		((TextView) convertView.findViewById(R.id.env_name)).setText(envItem.name);
		// -1 is the packed ARGB value of opaque white. Tagging the row with its EnvItem lets the
		// click listener find the entry without using the position.
		convertView.setBackgroundColor(envItem.selected ? -3342337 : -1);
		convertView.setTag(envItem);
		return convertView;
	}
}

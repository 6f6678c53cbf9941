/*
 * Makes environment selection single-choice. Tapping an unselected row clears every flag, marks
 * that row, redraws the list and saves its name as the activity's API URL; tapping the selected
 * row does nothing.
 */
package com.valnorix.meimiao;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;

final class EnvItemClickListener implements AdapterView.OnItemClickListener {
	final ChangeApiEnv activity;

	EnvItemClickListener(ChangeApiEnv changeApiEnv) {
		this.activity = changeApiEnv;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EnvItem tag = (EnvItem) view.getTag();
		if (!tag.selected) {
			Iterator it = this.activity.adapter.items.iterator();
			while (it.hasNext()) {
				((EnvItem) it.next()).selected = false;
			}
			tag.selected = true;
			this.activity.adapter.notifyDataSetChanged();
			this.activity.apiUrl = tag.name;
			this.activity.saveApiUrl();
		}
	}
}

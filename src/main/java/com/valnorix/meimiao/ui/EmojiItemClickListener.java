/*
 * Click listener for grid items that ignores which item was tapped and calls the activity's
 * choosePhoto for every one.
 */
package com.valnorix.meimiao.ui;

import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {

	final IMo2oActivity activity;
	
	EmojiItemClickListener(IMo2oActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long itemId) {
		activity.choosePhoto();
	}
}

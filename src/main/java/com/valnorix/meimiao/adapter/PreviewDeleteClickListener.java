/*
 * Asks the host's DeleteListener to remove the tapped photo, but shows a toast instead when only
 * one photo is left.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;
import android.widget.Toast;

import com.valnorix.meimiao.R;

final class PreviewDeleteClickListener implements View.OnClickListener {
	final PhotoPreviewAdapter adapter;
	private int position;

	public PreviewDeleteClickListener(PhotoPreviewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.getCount() > 1) {
			if (adapter.deleteListener != null) {
				// The listener's boolean result is not read, and the adapter itself is not changed
				// here.
				adapter.deleteListener.onDelete(position);
			}
		} else {
			Toast.makeText(this.adapter.context , R.string.least_photo_number, Toast.LENGTH_SHORT).show();
		}
	}
}

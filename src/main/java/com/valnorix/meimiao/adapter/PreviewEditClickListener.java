/*
 * When the caption field is tapped, passes the position and the caption captured at bind time to
 * the adapter's TextChangeListener, if one is set.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

final class PreviewEditClickListener implements View.OnClickListener {
	private int position;
	private String text;
	final PhotoPreviewAdapter adapter;

	public PreviewEditClickListener(PhotoPreviewAdapter adapter, int position, String text) {
		this.adapter = adapter;
		this.position = position;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		if (adapter.textListener != null) {
			adapter.textListener.onTextChanged(position, text);
		}
	}
}

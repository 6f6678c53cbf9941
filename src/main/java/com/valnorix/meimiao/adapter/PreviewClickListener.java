/*
 * Forwards a tap on a preview image to the adapter's ImageClickListener with the position captured
 * at bind time; nothing happens if no listener is set.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

final class PreviewClickListener implements View.OnClickListener {
	final PhotoPreviewAdapter adapter;
	private int position;

	public PreviewClickListener(PhotoPreviewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.imageClickListener != null) {
			adapter.imageClickListener.onImageClick(position);
		}
	}
}

/*
 * Click handler holding a PreviewAdapter position and a tag string. On click it passes both to the
 * adapter's longClickListener through onTagClick, and does nothing when that listener is null.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

	final PreviewAdapter owner;
	private int position;
	private String tag;

	public TagClickListener(final PreviewAdapter owner, int position, String tag) {
		this.owner = owner;
		this.position = position;
		this.tag = tag;
	}

	@Override
	public final void onClick(View view) {
		if (owner.longClickListener != null)
			owner.longClickListener.onTagClick(position, tag);
	}
}

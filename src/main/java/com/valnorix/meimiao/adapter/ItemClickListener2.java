/*
 * Click handler bound to one PreviewAdapter position. It reports that position to the adapter's
 * itemClickListener, and does nothing when none is set.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

final class ItemClickListener2 implements View.OnClickListener {

	final PreviewAdapter owner;
	private int position;

	public ItemClickListener2(PreviewAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		if (owner.itemClickListener != null)
			owner.itemClickListener.onItemAction(position);
	}
}

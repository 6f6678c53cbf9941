/*
 * Removes a grid cell when its image is tapped. It tells the adapter's RemoveListener first, then
 * removes the item at the position captured when the cell was bound.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

final class GridItemClickListener implements View.OnClickListener {
	private int position;
	final PhotoGridAdapter adapter;

	public GridItemClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onRemove(position);
		}
		adapter.removeItem(position);
	}
}

/*
 * Starts a drag on a DragGridView. It marks the drag as begun, vibrates for 50 ms, hides the
 * pressed cell, and builds the floating drag image from dragBitmap at the touch-down point.
 */
package com.valnorix.meimiao.photo;

import android.view.View;

final class DragStartRunnable implements Runnable {
	final DragGridView gridView;

	DragStartRunnable(DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		DragGridView.beginDrag(this.gridView);
		this.gridView.vibrator.vibrate(50);
		this.gridView.dragView.setVisibility(View.INVISIBLE);
		DragGridView.createDragImage(this.gridView,
				this.gridView.dragBitmap,
				this.gridView.downX,
				this.gridView.downY);
	}
}

/*
 * Scrolls a DragGridView automatically while a dragged item is held past its top or bottom
 * boundary. Each run compares moveY with the boundaries. Outside them it reposts itself every 25
 * ms; inside them it removes its pending callbacks. It then updates the drag position and scrolls
 * the cell at dragPosition by 80 px.
 */
package com.valnorix.meimiao.photo;

import android.os.Build;
import android.view.View;

final class DragScrollRunnable implements Runnable {

	final DragGridView gridView;

	DragScrollRunnable(final DragGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public final void run() {
		int offsetY = 0;
		if (this.gridView.moveY > this.gridView.bottomBoundary) {
			// Past the bottom boundary, the target cell's top moves up by 80 px, which scrolls the
			// content down. For example, a top of 300 becomes 220.
			offsetY = -80;
			this.gridView.handler.postDelayed(this.gridView.scrollRunnable, 25L);
		} else {
			if (this.gridView.moveY < this.gridView.topBoundary) {
				offsetY = 80;
				this.gridView.handler.postDelayed(this.gridView.scrollRunnable, 25L);
			} else {
				this.gridView.handler.removeCallbacks(this.gridView.scrollRunnable);
			}
		}
		this.gridView.updateDragPosition(this.gridView.moveX, this.gridView.moveY);
		// getChildAt takes an index among the visible children, so the first visible adapter
		// position is subtracted from dragPosition.
		final View reflectionView = this.gridView.getChildAt(this.gridView.dragPosition - this.gridView.getFirstVisiblePosition());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.gridView.smoothScrollToPositionFromTop(this.gridView.dragPosition, offsetY + reflectionView.getTop());
		} else {
			// Older releases get only a plain scroll to the position, without the offset. Below
			// FROYO nothing scrolls.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				this.gridView.smoothScrollToPosition(this.gridView.dragPosition);
			}
		}
	}
}

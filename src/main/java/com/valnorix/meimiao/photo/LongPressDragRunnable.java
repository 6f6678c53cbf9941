package com.valnorix.meimiao.photo;

import android.view.View;

/**
 * Posted for a long press: vibrates 50 ms and hides dragView. It then calls createDragImage with the
 * drag bitmap and the press coordinates.
 */
final class LongPressDragRunnable implements Runnable {
	final DragGridView gridView;

	LongPressDragRunnable(DragGridView gridView) {
		this.gridView = gridView;
	}
	
	public final void run() {
		DragGridView.beginDrag(gridView);
		this.gridView.vibrator.vibrate(50L);
		
		this.gridView.dragView.setVisibility(View.INVISIBLE);
		DragGridView.createDragImage(gridView, gridView.dragBitmap, gridView.downX, gridView.downY);
	}
}

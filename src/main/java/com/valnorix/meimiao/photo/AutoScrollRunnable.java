/*
 * Runs a repeating scroll step for DragGridView while an item is dragged past its edges. Each run
 * compares the drag point moveY with the grid's top and bottom boundaries. While the point is
 * outside them, the run reposts itself every 25 ms, and inside them it cancels itself. It then
 * updates the drag position and scrolls the dragged item 80 px.
 */
package com.valnorix.meimiao.photo;

import android.os.Build;
import android.view.View;

final class AutoScrollRunnable implements Runnable {
	
	final DragGridView gridView;
	
	AutoScrollRunnable(DragGridView gridView) {
		this.gridView = gridView;
	}
	
	@Override
	public final void run() {
		
		int offset = 0;
		
	    // Past the bottom boundary the item's target top moves up 80 px, so later rows come into
	    // view. Past the top boundary it moves down 80 px.
	    if (gridView.moveY > gridView.bottomBoundary) {
	    	offset = -80;
	    	gridView.handler.postDelayed(gridView.scrollRunnable, 25);
	    } else if (gridView.moveY < gridView.topBoundary) {
	    	offset = 80;
	    	gridView.handler.postDelayed(gridView.scrollRunnable, 25);
	    } else {
	    	gridView.handler.removeCallbacks(gridView.scrollRunnable);
	    }
	    
		gridView.updateDragPosition(gridView.moveX, gridView.moveY);
		
		View v = gridView.getChildAt(gridView.dragPosition - gridView.getFirstVisiblePosition());
	    // Honeycomb and later scroll with a pixel offset, and Froyo up to Honeycomb can only bring
	    // the position into view. Older versions do not scroll.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	gridView.smoothScrollToPositionFromTop(gridView.dragPosition, v.getTop() + offset);
	    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO){
	    	gridView.smoothScrollToPosition(gridView.dragPosition);
	    }
	}
}

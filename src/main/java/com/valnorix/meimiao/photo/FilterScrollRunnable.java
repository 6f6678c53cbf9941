/*
 * Scrolls filterScrollView sideways so the selected filter cell sits 64 px from its left edge. The
 * cell index is offset by the label count, as in FilterLoadRunnable. For example, a cell at left
 * 500 gives scrollX 436.
 */
package com.valnorix.meimiao.photo;

import com.valnorix.meimiao.utils.AppDataHolder;

final class FilterScrollRunnable implements Runnable {
	final int index;
	final FilterLoadRunnable parent;

	FilterScrollRunnable(final FilterLoadRunnable parent, final int index) {
		this.parent = parent;
		this.index = index;
	}

    @Override
    public final void run() {
        this.parent.callback.activity.filterScrollView.scrollTo(this.parent.callback.activity.filterGrid.getChildAt(this.index + AppDataHolder.labelItems.size()).getLeft() - 64, 0);
    }
}

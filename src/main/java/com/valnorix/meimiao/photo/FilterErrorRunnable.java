/*
 * UI-thread step posted after a response is received. It redraws the filter items with
 * showFilterItems.
 */
package com.valnorix.meimiao.photo;

final class FilterErrorRunnable implements Runnable {
	final FilterDataLoader loader;

	FilterErrorRunnable(final FilterDataLoader loader) {
		this.loader = loader;
	}

    @Override
    public final void run() {
        this.loader.activity.showFilterItems();
    }
}

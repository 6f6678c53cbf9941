/*
 * Posted to the UI thread after the effect list response is handled, and it shows the filter items
 * built from the refreshed cache.
 */
package com.valnorix.meimiao.photo;

final class SuccessRefreshRunnable implements Runnable {
	
	final ImageFilterResponseHandler parent;
	
	SuccessRefreshRunnable(ImageFilterResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.activity.showFilterItems();
	}
}

/*
 * Posted to the UI thread when the effect list request fails, and it shows the filter items just
 * as the success path does.
 */
package com.valnorix.meimiao.photo;

final class FailureRefreshRunnable implements Runnable {
	
	final ImageFilterResponseHandler parent;
	
	FailureRefreshRunnable(ImageFilterResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public final void run() {
		parent.activity.showFilterItems();
	}
}

/*
 * A Runnable that, when run, calls scanAgain on the GeolocationManager given at construction.
 */
package com.valnorix.meimiao.utils;

/**
 * One timed location scan of GeolocationManager.setScanInterval.
 */
final class GeolocationScanTask implements Runnable {
	
	final GeolocationManager owner;
	
	GeolocationScanTask(GeolocationManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.scanAgain();
	}
	
}

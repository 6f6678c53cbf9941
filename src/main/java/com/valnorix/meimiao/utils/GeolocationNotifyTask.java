/*
 * Runnable posted to the main looper after each location result so GeolocationManager notifies its
 * listeners there.
 */
package com.valnorix.meimiao.utils;

final class GeolocationNotifyTask implements Runnable {
	
	final GeolocationManager owner;
	
	GeolocationNotifyTask(GeolocationManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		owner.notifyListeners();
	}
	
}

/*
 * Runnable that CityManager.setCity posts to the main looper so notifyListeners runs there.
 */
package com.valnorix.meimiao.utils;

final class CityNotifyTask implements Runnable {
	
	final CityManager manager;
	
	CityNotifyTask(CityManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void run() {
		manager.notifyListeners();
	}
	
}

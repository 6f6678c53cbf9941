/*
 * Runnable that calls notifyListeners on the CityManager it was built with, on whatever thread
 * runs it.
 */
package com.valnorix.meimiao.utils;

final class CityChangeRunnable implements Runnable {
    final CityManager manager;

    CityChangeRunnable(CityManager manager) {
        this.manager = manager;
    }

    public final void run() {
        this.manager.notifyListeners();
    }
}

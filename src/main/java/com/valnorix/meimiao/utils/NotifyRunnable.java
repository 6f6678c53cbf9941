/*
 * Runnable that invokes notifyListeners on the given GeolocationManager when run.
 */
package com.valnorix.meimiao.utils;

final class NotifyRunnable implements Runnable {
  final GeolocationManager owner;

  NotifyRunnable(GeolocationManager manager) {
    this.owner = manager;
  }

  @Override
  public final void run() {
    owner.notifyListeners();
  }
}

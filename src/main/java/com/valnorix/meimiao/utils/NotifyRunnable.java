package com.valnorix.meimiao.utils;

final class NotifyRunnable implements Runnable {
  final GeoLocationManager owner;

  NotifyRunnable(GeoLocationManager manager) {
    this.owner = manager;
  }

  @Override
  public final void run() {
    owner.notifyListeners();
  }
}

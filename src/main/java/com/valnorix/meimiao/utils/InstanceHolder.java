package com.valnorix.meimiao.utils;

final class InstanceHolder {
  static final GeoLocationManager instance = new GeoLocationManager((byte) 0);
}

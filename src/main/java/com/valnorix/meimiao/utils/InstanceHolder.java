/*
 * Holds the single GeolocationManager, created when this class is initialized.
 */
package com.valnorix.meimiao.utils;

final class InstanceHolder {
  static final GeolocationManager instance = new GeolocationManager();
}

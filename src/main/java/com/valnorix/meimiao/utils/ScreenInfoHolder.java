/*
 * Builds the ScreenInfo singleton as a static final field when this class is first initialized.
 */
package com.valnorix.meimiao.utils;

final class ScreenInfoHolder {
	
	final static ScreenInfo instance = new ScreenInfo();
	
}

package com.valnorix.meimiao.views;

/**
 * How MyIndicatorView sizes the text of its tabs: AVERAGE gives each an equal share of the screen
 * width, CENTER uses the set tab width.
 */
public enum TabWidthMode {
	AVERAGE, CENTER
}

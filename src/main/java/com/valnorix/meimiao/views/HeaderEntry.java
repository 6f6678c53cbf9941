package com.valnorix.meimiao.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header of HeaderGridView: the caller's view, the full-width container that holds it, the
 * item data the grid reports for it, and whether it can be clicked.
 */
final class HeaderEntry {
	View view;
	ViewGroup container;
	Object data;
	boolean enabled;
}

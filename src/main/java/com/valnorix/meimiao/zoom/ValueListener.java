package com.valnorix.meimiao.zoom;

/**
 * Callback that receives a single int value through onValue.
 */
public interface ValueListener {
	void onValue(int v);
}

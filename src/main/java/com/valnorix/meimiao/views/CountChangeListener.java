package com.valnorix.meimiao.views;

/**
 * Told by CountAdjustView after every update, with whether the count had to be clamped to its
 * upper or lower limit.
 */
public interface CountChangeListener {
	void onCountChanged(int count, boolean overMax, boolean underMin);
}

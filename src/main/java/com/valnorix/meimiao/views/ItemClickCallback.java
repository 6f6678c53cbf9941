package com.valnorix.meimiao.views;

/** Told which item of a list was tapped. */
public interface ItemClickCallback {
	void onItemClick(Object item);
}

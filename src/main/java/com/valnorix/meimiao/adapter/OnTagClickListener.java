/*
 * Callback given a list position and a tag name; TagClickListener calls it with its stored values.
 */
package com.valnorix.meimiao.adapter;

public interface OnTagClickListener {
	public void onTagClick(int position, String name);
}

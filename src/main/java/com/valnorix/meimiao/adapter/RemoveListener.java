/*
 * Callback given the position of a grid item just before PhotoGridAdapter removes it.
 */
package com.valnorix.meimiao.adapter;

public interface RemoveListener {

	void onRemove(int position);
}

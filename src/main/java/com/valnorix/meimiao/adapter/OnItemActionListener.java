/*
 * Callback that receives an item's list position; PreviewAdapter's click and delete listeners call
 * it.
 */
package com.valnorix.meimiao.adapter;

public interface OnItemActionListener {
	public void onItemAction(int position);
}

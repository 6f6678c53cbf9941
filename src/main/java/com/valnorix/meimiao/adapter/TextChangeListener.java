/*
 * Callback receiving a row position and its caption when the caption field is tapped.
 */
package com.valnorix.meimiao.adapter;

public interface TextChangeListener {

	void onTextChanged(int position, String caption);
}

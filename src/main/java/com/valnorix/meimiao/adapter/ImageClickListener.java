/*
 * Callback for a tap on the preview image at a list position.
 */
package com.valnorix.meimiao.adapter;

public interface ImageClickListener {

	void onImageClick(int position);
}

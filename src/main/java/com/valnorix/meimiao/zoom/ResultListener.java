/*
 * Callback receiving a picture path plus two int values, w and h.
 */
package com.valnorix.meimiao.zoom;

public interface ResultListener {
	public void onResult(String picPath, int w, int h);
}

/*
 * Callback interface that receives a URL with a width and a height.
 */
package com.valnorix.meimiao.imagezoom;

public interface UrlSizeCallback {
	void onUrlSize(String url, int width, int height);
}

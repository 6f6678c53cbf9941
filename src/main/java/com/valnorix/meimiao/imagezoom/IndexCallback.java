/*
 * Callback interface that receives one int index.
 */
package com.valnorix.meimiao.imagezoom;

public interface IndexCallback {
	void onIndex(int index);
}

/*
 * Callback asking the host to delete the photo at a list position.
 */
package com.valnorix.meimiao.adapter;

public interface DeleteListener {

	boolean onDelete(int position);
}

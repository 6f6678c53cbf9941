/*
 * Runs the album query on whichever thread executes it, then posts the resulting cursor to
 * CursorDisplayTask through runOnUiThread, so views are touched only on the UI thread.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;

import com.valnorix.meimiao.views.LoadingDialog;

final class CursorLoadTask implements Runnable {
	final PhotoAlbumActivity activity;
	final LoadingDialog progress;
	
	CursorLoadTask(PhotoAlbumActivity activity, LoadingDialog progress) {
		this.activity = activity;
		this.progress = progress;
	}
	
	public final void run() {
		Cursor cursor = PhotoAlbumActivity.queryAlbums(this.activity.getApplication());
		this.activity.runOnUiThread(new CursorDisplayTask(this, cursor));
	}
}

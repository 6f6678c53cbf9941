/*
 * Runs in the background. It queries albums with the application context, then posts the cursor,
 * which may be null, to the UI thread in an AlbumLoadedRunnable. That runnable also reads this
 * object's activity and progress fields.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;

import com.valnorix.meimiao.views.LoadingDialog;

final class AlbumLoadRunnable implements Runnable {
	final PhotoAlbumActivity activity;
	final LoadingDialog progress;

	AlbumLoadRunnable(final PhotoAlbumActivity activity, final LoadingDialog progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public final void run() {
		final Cursor cursor = PhotoAlbumActivity.queryAlbums(this.activity.getApplication());
		this.activity.runOnUiThread(new AlbumLoadedRunnable(this, cursor));
	}
}

/*
 * Runs on the UI thread with the album cursor from CursorLoadTask. It hides the loading dialog,
 * then either binds a non-empty cursor to the album grid through a new AlbumCursorAdapter or shows
 * the empty view.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;
import android.view.View;

import com.valnorix.meimiao.R;

final class CursorDisplayTask implements Runnable {
	final CursorLoadTask parentTask;
	final Cursor cursor;
	
	CursorDisplayTask(CursorLoadTask parentTask, Cursor cursor) {
		this.parentTask = parentTask;
		this.cursor     = cursor;
	}
	
	public final void run() {
		this.parentTask.progress.hideLoading();
		if(cursor != null && cursor.getCount() != 0) {
			parentTask.activity.findViewById(R.id.empty_view).setVisibility(View.GONE);
			parentTask.activity.albumAdapter = new AlbumCursorAdapter(parentTask.activity.getApplicationContext(), cursor);
			parentTask.activity.albumGrid.setAdapter(parentTask.activity.albumAdapter);
			parentTask.activity.albumGrid.setOnItemClickListener(parentTask.activity.itemClickListener);
		}
		else {
			// A null or empty cursor is closed here, while a non-empty one stays open for the
			// adapter to read.
			if(cursor != null) {
				cursor.close();
			}
			parentTask.activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
		}
	}
}

/*
 * On the UI thread, hides the loading dialog and wraps the queried cursor in a new
 * PhotoGridAdapter using the activity's multipleChoice flag. It installs that adapter and the
 * click listener on photoGrid, then reports the adapter's selection count to updateCount.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;

final class SetAdapterRunnable
    implements Runnable
{

    final Cursor cursor;
    final LoadCursorRunnable task;

    SetAdapterRunnable(LoadCursorRunnable loadcursorrunnable, Cursor cursor1)
    {
        task = loadcursorrunnable;
        cursor = cursor1;
    }

    public final void run()
    {
        task.loadingView.hideLoading();
        task.activity.photoAdapter = new PhotoGridAdapter(task.activity, cursor, task.activity.multipleChoice);
        task.activity.photoGrid.setAdapter(task.activity.photoAdapter);
        task.activity.photoGrid.setOnItemClickListener(task.activity.itemClickListener);
        task.activity.updateCount(task.activity.photoAdapter.getSelectionCount());
    }
}

/*
 * Runs on the UI thread after PhotoCursorLoadTask has queried the album photos. It hides the
 * loading dialog and wraps the cursor in a new PhotoGridAdapter. It then attaches that adapter and
 * the click listener to the activity's grid and refreshes the selection counter.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;

/**
 * UI-thread half of PhotoCursorLoadTask: turns the loaded cursor into the grid adapter.
 */
final class CursorUiUpdateTask
  implements Runnable
{
  final PhotoCursorLoadTask loadTask;
  final Cursor cursor;
  
  CursorUiUpdateTask(PhotoCursorLoadTask loadTask, Cursor cursor)
  {
    this.loadTask = loadTask;
    this.cursor = cursor;
  }
  
  @Override
  public final void run()
  {
    this.loadTask.loadingDialog.hideLoading();
    this.loadTask.activity.photoAdapter = new PhotoGridAdapter(this.loadTask.activity, this.cursor, this.loadTask.activity.multipleChoice);
    this.loadTask.activity.photoGrid.setAdapter(this.loadTask.activity.photoAdapter);
    this.loadTask.activity.photoGrid.setOnItemClickListener(this.loadTask.activity.itemClickListener);
    // The adapter was built just above with an empty selection map, so this always reports 0 here.
    this.loadTask.activity.updateCount(this.loadTask.activity.photoAdapter.getSelectionCount());
  }
}

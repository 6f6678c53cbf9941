/*
 * Queries the album photos and hands the resulting cursor to a CursorUiUpdateTask posted on the UI
 * thread. The query runs on whatever thread runs this task, and the view work is kept on the UI
 * thread.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;

import com.valnorix.meimiao.views.LoadingDialog;

final class PhotoCursorLoadTask
  implements Runnable
{
  final PhotoActivity activity;
  final LoadingDialog loadingDialog;
  
  PhotoCursorLoadTask(PhotoActivity activity, LoadingDialog loadingDialog)
  {
    this.activity = activity;
    this.loadingDialog = loadingDialog;
  }
  
  @Override
  public final void run()
  {
    this.activity.getApplication();
    Cursor cursor = this.activity.queryAlbumPhotos();
    this.activity.runOnUiThread(new CursorUiUpdateTask(this, cursor));
  }
}

/*
 * Queries the album photos through the activity on whatever thread runs this. It then passes the
 * cursor, together with the loading dialog to hide, to a SetAdapterRunnable on the UI thread.
 */
package com.valnorix.meimiao.photo;

import android.database.Cursor;

import com.valnorix.meimiao.views.LoadingDialog;

final class LoadCursorRunnable
    implements Runnable
{

    final PhotoActivity activity;
    final LoadingDialog loadingView;

    LoadCursorRunnable(PhotoActivity photoactivity, LoadingDialog loadingview)
    {
        activity = photoactivity;
        loadingView = loadingview;
    }

    public final void run()
    {
        activity.getApplication();
        Cursor cursor = activity.queryAlbumPhotos();
        activity.runOnUiThread(new SetAdapterRunnable(this, cursor));
    }
}

package com.valnorix.meimiao.photo;

import android.database.Cursor;

import com.valnorix.meimiao.views.LoadingView;

/**
 * Runs the photo query on whatever thread executes it, then hands the cursor to the UI thread.
 */
final class LoadCursorRunnable
    implements Runnable
{

    final PhotoActivity activity;
    final LoadingView loadingView;

    LoadCursorRunnable(PhotoActivity photoactivity, LoadingView loadingview)
    {
        activity = photoactivity;
        loadingView = loadingview;
    }

    /**
     * The result of getApplication() is not used.
     */
    public final void run()
    {
        activity.getApplication();
        Cursor cursor = activity.queryPhotoCursor();
        activity.runOnUiThread(new SetAdapterRunnable(this, cursor));
    }
}

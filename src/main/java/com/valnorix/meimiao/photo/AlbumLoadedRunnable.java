package com.valnorix.meimiao.photo;

import android.database.Cursor;
import android.view.View;

import com.valnorix.meimiao.R;

/**
 * Shows the album grid when the cursor has rows, otherwise shows customWrap. A cursor with rows is
 * handed to AlbumAdapter and not closed here; an empty cursor is closed.
 */
final class AlbumLoadedRunnable implements Runnable {
    final Cursor cursor;
    final AlbumLoadRunnable loader;

    AlbumLoadedRunnable(final AlbumLoadRunnable loader, final Cursor cursor) {
        this.loader = loader;
        this.cursor = cursor;
    }

    @Override
    public final void run() {
        this.loader.progress.hideLoading();
        // A null cursor and an empty cursor both show customWrap. The loading view is hidden
        // either way.
        if ((this.cursor != null) && (this.cursor.getCount() != 0)) {
            this.loader.activity.findViewById(R.id.empty_view).setVisibility(View.GONE);
            this.loader.activity.albumAdapter = new AlbumCursorAdapter(this.loader.activity.getApplicationContext(), this.cursor);
            this.loader.activity.albumGrid.setAdapter(this.loader.activity.albumAdapter);
            this.loader.activity.albumGrid.setOnItemClickListener(this.loader.activity.itemClickListener);
        } else {
            if (this.cursor != null) {
                this.cursor.close();
            }
            this.loader.activity.findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
    }
}

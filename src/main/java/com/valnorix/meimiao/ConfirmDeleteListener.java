/*
 * Positive-button handler for the photo delete dialog: it removes the image at the position
 * captured when the dialog was built from the activity's adapter, then sets the shared
 * deleteConfirmed flag.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class ConfirmDeleteListener
    implements DialogInterface.OnClickListener {
    final PhotoDeleteListener deleteListener;
    final int position;

    ConfirmDeleteListener(PhotoDeleteListener deleteListener, int position)
    {
        this.deleteListener = deleteListener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        deleteListener.activity.imageAdapter.removeItem(position);
        deleteListener.deleteConfirmed = true;
    }
}

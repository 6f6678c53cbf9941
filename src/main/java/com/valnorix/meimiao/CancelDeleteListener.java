/*
 * Negative-button handler for the photo delete dialog: it clears the deleteConfirmed flag on the
 * PhotoDeleteListener that built the dialog and leaves the image list unchanged.
 */
package com.valnorix.meimiao;

import android.content.DialogInterface;

final class CancelDeleteListener
    implements DialogInterface.OnClickListener {
    final PhotoDeleteListener deleteListener;

    CancelDeleteListener(PhotoDeleteListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int which)
    {
        deleteListener.deleteConfirmed = false;
    }
}

/*
 * Asks the user to confirm deleting a photo. onDelete shows an alert whose sure button removes the
 * item through ConfirmDeleteListener and whose cancel button clears the flag through
 * CancelDeleteListener; both write deleteConfirmed on this object.
 */
package com.valnorix.meimiao;

import android.app.AlertDialog;

import com.valnorix.meimiao.adapter.DeleteListener;

final class PhotoDeleteListener
    implements DeleteListener {
    final TwiterPublicNewActivity activity;
    boolean deleteConfirmed;

    PhotoDeleteListener(TwiterPublicNewActivity activity)
    {
        this.activity = activity;
        deleteConfirmed = false;
    }

    @Override
    public final boolean onDelete(int i)
    {
        new AlertDialog.Builder(activity).setMessage(R.string.delete_item).setPositiveButton(R.string.sure, new ConfirmDeleteListener(this, i)).setNegativeButton(R.string.cancel, new CancelDeleteListener(this)).show();
        return deleteConfirmed;
    }
}

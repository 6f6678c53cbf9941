/*
 * Handles a tap on a ListDialog row. It passes the row's string, its 1-based position and the
 * dialog's callbackId to the UrlSizeCallback, then dismisses the dialog.
 */
package com.valnorix.meimiao.dialog;

import android.view.View;

import com.valnorix.meimiao.imagezoom.UrlSizeCallback;

final class ItemClickListener
        implements View.OnClickListener
{
    final int position;
    final ItemAdapter adapter;

    ItemClickListener(ItemAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.dialog.listener != null)
        {
            UrlSizeCallback tempUrlSizeCallback = adapter.dialog.listener;
            String tempStr = adapter.dialog.items[position];
            // The position is made 1-based: tapping the first row reports 1.
            int i = this.position + 1;
            tempUrlSizeCallback.onUrlSize(tempStr, i, adapter.dialog.callbackId);
        }
        // The dialog is dismissed even when no listener is set.
        adapter.dialog.dismiss();
    }
}

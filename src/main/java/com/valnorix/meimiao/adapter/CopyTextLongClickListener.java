/*
 * On a long press of a row's subtitle, opens CopyLinkDialog with the text the subtitle currently
 * shows.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

import com.valnorix.meimiao.dialog.CopyLinkDialog;

final class CopyTextLongClickListener implements View.OnLongClickListener {

    final ShowListAdapter adapter;
    final ViewHolder holder;

    CopyTextLongClickListener(ShowListAdapter adapter, ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;

    }

    @Override
    public final boolean onLongClick(View v) {
        CopyLinkDialog dialog = new CopyLinkDialog(adapter.activity, holder.subtitleView.getText().toString());
        dialog.show();
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // when the finger lifts.
        return false;
    }
}

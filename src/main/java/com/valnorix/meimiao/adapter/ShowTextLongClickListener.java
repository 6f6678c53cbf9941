/*
 * On a long press of a show's text, opens CopyTextDialog with the text on screen. Returning false
 * leaves the event unconsumed.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

import com.valnorix.meimiao.dialog.CopyTextDialog;

final class ShowTextLongClickListener implements View.OnLongClickListener {
	final ShowAdapter adapter;
	final ShowViewHolder holder;
	
	ShowTextLongClickListener(ShowAdapter adapter, ShowViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public boolean onLongClick(View view) {
		CopyTextDialog dialog = new CopyTextDialog(adapter.activity, holder.content.getText().toString());
		dialog.show();
		return false;
	}
}

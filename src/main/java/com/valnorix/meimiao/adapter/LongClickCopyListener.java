/*
 * On long press, opens a CopyTextDialog with the row title's text as it reads at that moment.
 */
package com.valnorix.meimiao.adapter;

import android.view.View;

import com.valnorix.meimiao.dialog.CopyTextDialog;

final class LongClickCopyListener implements View.OnLongClickListener {
	final ItemTextViewHolder holder;
	final ItemAdapter adapter;

	LongClickCopyListener(ItemAdapter adapter, ItemTextViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		CopyTextDialog dialog = new CopyTextDialog(adapter.activity, holder.title.getText().toString());
		dialog.show();
		// Returning false leaves the long click unconsumed, so other long-click handling may still
		// run.
		return false;
	}
}

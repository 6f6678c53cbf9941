/*
 * Row click handler that reports the chosen text, a one-based position and the dialog's
 * preselected index to the dialog's listener, then dismisses the dialog.
 */
package com.valnorix.meimiao.dialog;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {

	final ChoiceAdapter adapter;
	final int position;

	ChoiceClickListener(ChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.owner.listener != null) {
			// position+1 makes the number one-based, e.g. the first row reports 1.
			adapter.owner.listener.onResult(adapter.owner.items[position], position+1, adapter.owner.selectedIndex);
		}
		adapter.owner.dismiss();
	}

}

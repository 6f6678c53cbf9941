/*
 * Shows the activity's clear button when the watched view gains focus; losing focus leaves the
 * button as it was.
 */
package com.valnorix.meimiao;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

	SearchFocusListener(ContactListActivity contactListActivity) {
		this.activity = contactListActivity;
	}

	final ContactListActivity activity;
	
	@Override
	public final void onFocusChange (final View view, final boolean hasFocus) {
		if (hasFocus) {
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}

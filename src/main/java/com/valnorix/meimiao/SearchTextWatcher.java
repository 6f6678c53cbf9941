/*
 * Debounces typing in the contact search: each text change cancels the pending timer and schedules
 * a new SearchTask with the trimmed text 1000 ms later. Only a pause of a full second lets the
 * keyword reach the handler.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

final class SearchTextWatcher implements TextWatcher {

	SearchTextWatcher(ContactListActivity activity) {
		this.activity = activity;
	}

	final ContactListActivity activity;
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		// For example, typing " ab " and then pausing sends "ab".
		String id = s.toString().trim();
		if (activity.searchTimer != null) {
			activity.searchTimer.cancel();
		}
		activity.searchTimer = new Timer();
		activity.searchTimer.schedule(new SearchTask(this, id), 1000);
	}

}

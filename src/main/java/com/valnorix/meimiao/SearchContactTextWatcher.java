/*
 * Debounces the search field: each edit cancels the pending timer and schedules a new
 * SearchContactQueryTask with the trimmed text, so only the last edit within a second reaches the
 * handler.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

final class SearchContactTextWatcher implements TextWatcher {
	final SearchContactActivity activity;

	SearchContactTextWatcher(final SearchContactActivity outerInstance) {
		activity = outerInstance;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		String query = s.toString().trim();
		// Restart the delay so the search runs one second after the last edit
		if (activity.timer != null) {
			activity.timer.cancel();
		}
		// A cancelled Timer cannot accept new tasks, so each edit creates a fresh one.
		activity.timer = new Timer();
		final String q = query;
		activity.timer.schedule(new SearchContactQueryTask(this, q), 1000L);
	}
}

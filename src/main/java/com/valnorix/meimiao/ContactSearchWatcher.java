/*
 * Debounces the contact search box. Each edit cancels the activity's pending searchTimer and
 * schedules a SearchDelayTask with the trimmed text one second later. Only a full second without
 * changes lets the task fire.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

final class ContactSearchWatcher implements TextWatcher {
    final ContactListActivity activity;

    ContactSearchWatcher(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String result = s.toString().trim();
        if (this.activity.searchTimer != null) {
            this.activity.searchTimer.cancel();
        }
        // A cancelled Timer cannot take new tasks, so a fresh one is made for every edit.
        this.activity.searchTimer = new Timer();
        this.activity.searchTimer.schedule(new SearchDelayTask(this, result), 1000L);
    }
}

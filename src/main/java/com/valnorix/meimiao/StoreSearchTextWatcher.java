/*
 * Debounces store search input. Each text change cancels the pending timer and schedules a
 * SearchDelayTask with the trimmed text 1000 ms later, so only a keyword left unchanged for a
 * second reaches the handler.
 */
package com.valnorix.meimiao;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

final class StoreSearchTextWatcher
    implements TextWatcher {
    final SelectStoreActivity activity;

    StoreSearchTextWatcher(SelectStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        String keyword = editable.toString().trim();
        // A cancelled java.util.Timer cannot take new tasks, so a new one is created each time.
        if(activity.timer != null)
            activity.timer.cancel();
        activity.timer = new Timer();
        activity.timer.schedule(new SearchDelayTask(this, keyword), 1000L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }
}

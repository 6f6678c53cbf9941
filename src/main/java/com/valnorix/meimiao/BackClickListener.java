/*
 * Sends a click to SearchListActivity's onBackPressed, so the view behaves like the system back
 * key for that screen.
 */
package com.valnorix.meimiao;

import android.view.View;

final class BackClickListener
    implements View.OnClickListener {
    final SearchListActivity activity;

    BackClickListener(SearchListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}

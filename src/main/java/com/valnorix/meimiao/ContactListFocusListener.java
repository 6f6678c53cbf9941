/*
 * Focus listener that shows the activity's clearButton when the watched view gains focus. Losing
 * focus leaves the button's visibility as it was.
 */
package com.valnorix.meimiao;

import android.view.View;

final class ContactListFocusListener implements View.OnFocusChangeListener {
    final ContactListActivity activity;

    ContactListFocusListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.activity.clearButton.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Handles a tap on a map user card by asking the hosting MapUserListActivity to open a homepage,
 * passing null.
 */
package com.valnorix.meimiao.feature.home;

import android.view.View;

/**
 * A tap on a card opens the BA's homepage.
 */
final class CardClickListener implements View.OnClickListener {
    final MapUserCardFragment fragment;

    CardClickListener(MapUserCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other host, or a detached fragment with no activity, ignores the tap.
        if (fragment.getActivity() instanceof MapUserListActivity) {
            ((MapUserListActivity) fragment.getActivity()).openHomepage(null);
        }
    }
}

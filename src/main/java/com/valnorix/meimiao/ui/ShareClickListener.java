package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.dialog.ResultListener;

/**
 * The show detail's share sheet listener (the share sheet only keeps it).
 */
final class ShareClickListener implements ResultListener {
    final ShowDetailActivity activity;

    ShareClickListener(ShowDetailActivity activity) {
        this.activity = activity;
    }
}

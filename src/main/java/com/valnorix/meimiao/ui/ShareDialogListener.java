package com.valnorix.meimiao.ui;

import com.valnorix.meimiao.dialog.ResultListener;

/** Share listener of the review detail; the share sheet only keeps it. */
final class ShareDialogListener implements ResultListener {
    final ReviewDetailActivity activity;

    ShareDialogListener(ReviewDetailActivity activity) {
        this.activity = activity;
    }
}

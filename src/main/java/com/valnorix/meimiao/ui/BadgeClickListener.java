/*
 * Opens the share sheet for the BA page's user: each tap builds a new ShareConfirmDialog in the
 * user style, fills it with the activity's userId, and shows it.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.dialog.ShareConfirmDialog;
import com.valnorix.meimiao.dialog.DialogStyle;

/**
 * The BA page's share icon: the share sheet of the BA.
 */
final class BadgeClickListener implements View.OnClickListener {
    final BAHomepageActivity activity;

    BadgeClickListener(BAHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareConfirmDialog dialog = new ShareConfirmDialog(activity);
        dialog.setStyle(DialogStyle.USER);
        dialog.setUserContent(activity.userId);
        dialog.show();
    }
}

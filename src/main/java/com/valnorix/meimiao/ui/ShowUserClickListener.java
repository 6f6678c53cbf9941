/*
 * Opens the author's homepage from the loaded show's userInfo through
 * NavigationUtils.openUserPage.
 */
package com.valnorix.meimiao.ui;

import android.view.View;

import com.valnorix.meimiao.utils.NavigationUtils;

/**
 * The show's author: the author's homepage (a BA's for type 3).
 */
final class ShowUserClickListener implements View.OnClickListener {
    final ShowDetailActivity activity;

    ShowUserClickListener(ShowDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If the show has not loaded yet, showData is null and the tap does nothing.
        if (activity.showData != null) {
            NavigationUtils.openUserPage(activity, activity.showData.userInfo);
        }
    }
}

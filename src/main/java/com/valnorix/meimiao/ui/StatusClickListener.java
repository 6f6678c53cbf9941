/*
 * Sends the follow-status request for the given user through BAHomepageActivity.sendStatusRequest
 * while a session is logged in; otherwise it opens LoginActivity and sends nothing.
 */
package com.valnorix.meimiao.ui;

import android.content.Intent;
import android.view.View;

import com.valnorix.meimiao.LoginActivity;
import com.valnorix.meimiao.model.UserInfo;
import com.valnorix.meimiao.utils.UserSession;

/**
 * The BA page's follow button: follows or stops following (logged out: the login).
 */
final class StatusClickListener implements View.OnClickListener {
    final BAHomepageActivity activity;
    final UserInfo userInfo;

    StatusClickListener(BAHomepageActivity activity, UserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        // The user is fixed at construction, so the listener must be rebuilt if the page's user
        // changes.
        if (UserSession.isLoggedIn()) {
            BAHomepageActivity.sendStatusRequest(activity, userInfo);
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}

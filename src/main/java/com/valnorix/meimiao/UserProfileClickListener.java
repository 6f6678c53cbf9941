/*
 * Click listener for ContactListAdapter rows that opens a user's homepage. userType 3 picks
 * BAHomepageActivity and every other type picks UserHomepageActivity. The name and id go along as
 * the user_name and user_id extras. The adapter's activity serves as both the Intent context and
 * the starter.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;

final class UserProfileClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final String userId;
    final String userName;
    final int userType;

    UserProfileClickListener(ContactListAdapter adapter, int userType, String userName, String userId) {
        this.adapter = adapter;
        this.userType = userType;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void onClick(View v) {
        Class activityClass;
        if (this.userType == 3) {
            activityClass = BAHomepageActivity.class;
        } else {
            activityClass = UserHomepageActivity.class;
        }
        Intent intent = new Intent(this.adapter.activity, activityClass);
        intent.putExtra("user_name", this.userName);
        intent.putExtra("user_id", this.userId);
        this.adapter.activity.startActivity(intent);
    }
}

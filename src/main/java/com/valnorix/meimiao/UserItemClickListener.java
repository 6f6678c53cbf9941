/*
 * Opens a user's home page from a search row and passes the name and id as the user_name and
 * user_id extras; userType 3 selects BAHomepageActivity, and every other type selects
 * UserHomepageActivity.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;

final class UserItemClickListener
    implements View.OnClickListener {
    final UserSearchAdapter adapter;
    final int userType;
    final String userName;
    final String userId;

    UserItemClickListener(UserSearchAdapter adapter, int userType, String userName, String userId)
    {
        this.adapter = adapter;
        this.userType = userType;
        this.userName = userName;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view)
    {
        Class<?> targetClass = UserHomepageActivity.class;
        // The type was captured when the row was bound, so a later change to the list does not
        // change the target.
        if(userType == 3)
            targetClass = BAHomepageActivity.class;
        Intent intent = new Intent(adapter.activity, targetClass);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_id", userId);
        adapter.activity.startActivity(intent);
    }
}

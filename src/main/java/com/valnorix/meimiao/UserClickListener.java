/*
 * Row click handler that opens a user's homepage: type 3 opens BAHomepageActivity and any other
 * type opens UserHomepageActivity, each with user_name and user_id extras. The values are captured
 * when the row is bound, so a click opens that row's user even after the lists change.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;

final class UserClickListener implements View.OnClickListener {

    UserClickListener(ContactListAdapter contactListAdapter, int type, String userName, String userId) {
        this.adapter = contactListAdapter;
        this.type = type;
        this.userName = userName;
        this.userId = userId;
    }
    
    final ContactListAdapter adapter;
    
    final int type;
    
    final String userName;
    
    final String userId;
    
    @Override
    public final void onClick (final View view) {
        Intent intent;
        if (type == 3) {
            intent = new Intent(adapter.activity, BAHomepageActivity.class);
        } else {
            intent = new Intent(adapter.activity, UserHomepageActivity.class);
        }
        intent.putExtra("user_name", userName);
        intent.putExtra("user_id", userId);
        adapter.activity.startActivity(intent);
    }
}

/*
 * Opens a homepage for the contact row it was built for: rows of user type 3 go to
 * BAHomepageActivity and all others to UserHomepageActivity, each receiving the user's name and id
 * as extras.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.view.View;

final class ContactClickListener implements View.OnClickListener {
    final ContactListAdapter2 adapter;
    final int userType;
    final String userName;
    final String userId;

    ContactClickListener(ContactListAdapter2 contactListAdapter2, int i, String str, String str2) {
        this.adapter = contactListAdapter2;
        this.userType = i;
        this.userName = str;
        this.userId = str2;
    }

    @Override
    public final void onClick(View view) {
        Class cls = UserHomepageActivity.class;
        if (this.userType == 3) {
            cls = BAHomepageActivity.class;
        }
        // The adapter's activity serves as the context, so the new screen starts from the
        // SearchContactActivity that owns the list.
        Intent intent = new Intent(this.adapter.activity, cls);
        intent.putExtra("user_name", this.userName);
        intent.putExtra("user_id", this.userId);
        this.adapter.activity.startActivity(intent);
    }
}

/*
 * Opens ContactListActivity from the given context, passing the list type and the user id as the
 * "type" and "user_id" extras.
 */
package com.valnorix.meimiao.utils;

import android.content.Context;
import android.content.Intent;

import com.valnorix.meimiao.ContactListActivity;

public final class ContactNavigator {
    public static void startContactList(Context context, int type, String userId) {
        Intent intent = new Intent(context, ContactListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }
}

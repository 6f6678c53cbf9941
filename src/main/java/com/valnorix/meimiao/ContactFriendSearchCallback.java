/*
 * Relays a contact search reply to ContactListActivity's handler rather than touching views
 * itself. An exception posts code 10001 with an empty string as obj. Otherwise the reply is logged
 * first, even when empty. A null or empty reply then posts empty message 10002, and any other
 * reply is posted unparsed under code 1977.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ContactFriendSearchCallback extends ResponseCallback {
    final ContactListActivity activity;

    ContactFriendSearchCallback(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 10001;
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public final void onComplete(String response) {
        DebugLogger.info("store/search:" + response);
        if (TextUtils.isEmpty(response)) {
            this.activity.handler.sendEmptyMessage(10002);
            return;
        }
        Message msg = new Message();
        msg.obj = response;
        msg.what = 1977;
        this.activity.handler.sendMessage(msg);
    }
}

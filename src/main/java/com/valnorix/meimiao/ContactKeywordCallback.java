/*
 * Forwards a search reply to ContactListActivity's handler. An exception sends empty message 10001
 * with no obj, and a null or empty reply sends 10002. Any other reply goes out unparsed as obj
 * under code 1988, the same code the name and phone search callbacks post.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ContactKeywordCallback extends ResponseCallback {
    final ContactListActivity activity;

    ContactKeywordCallback(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onException(ApiException exception) {
        this.activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
        if (TextUtils.isEmpty(response)) {
            this.activity.handler.sendEmptyMessage(10002);
            return;
        }
        Message msg = new Message();
        msg.obj = response;
        msg.what = 1988;
        this.activity.handler.sendMessage(msg);
    }
}

/*
 * Forwards a search reply to the contact screen's handler as messages and parses nothing here:
 * code 10001 on an exception, 2000 with the raw response in obj when the reply is non-empty, and
 * 10002 when it is empty.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ContactSearchCallback extends ResponseCallback {

    ContactSearchCallback(ContactListActivity contactListActivity) {
        this.activity = contactListActivity;
    }

    final ContactListActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(final String response) {
        if (!TextUtils.isEmpty(response)) {
        	Message msg = new Message();
        	msg.obj = response;
        	msg.what = 2000;
        	activity.handler.sendMessage(msg);
        } else {
            activity.handler.sendEmptyMessage(10002);
        }
    }

}

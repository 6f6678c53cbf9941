/*
 * Forwards a store search reply to the contact screen's handler: code 1977 with the raw response
 * when it is non-empty, 10002 when it is empty, and 10001 with an empty string in obj on an
 * exception. The response is logged before the check. This callback alone uses 1977 where the
 * other store search callbacks use 1988.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class StoreSearchFirstCallback extends ResultCallback {

    StoreSearchFirstCallback(ContactListActivity contactListActivity) {
        this.activity = contactListActivity;
    }

    final ContactListActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        Message msg = new Message();
        msg.obj = "";
        msg.what = 10001;
        activity.handler.sendMessage(msg);
    }

    @Override
    public final void onComplete(final String response) {
        Logger.d("store/search:" + response);
        if (!TextUtils.isEmpty(response)) {
        	Message msg = new Message();
        	msg.obj = response;
        	msg.what = 1977;
        	activity.handler.sendMessage(msg);
        } else {
            activity.handler.sendEmptyMessage(10002);
        }
    }

}

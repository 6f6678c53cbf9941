/*
 * Passes the homepage show-list reply to the activity's handler: code 10003 with the raw response
 * when it is non-empty, 10002 when it is empty, and 10001 on an exception. The response is logged
 * first, before the empty check.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class HomepageShowListCallback extends ResultCallback {

    HomepageShowListCallback(HomepageActivity homepageActivity) {
        this.activity = homepageActivity;
    }

    final HomepageActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(String response) {
    	Logger.d("Showlist/User_show_list:" + response);
    	if (!TextUtils.isEmpty(response)) {
    		Message msg = new Message();
    		msg.obj = response;
    		msg.what = 10003;
    		activity.handler.sendMessage(msg);
    	} else {
            activity.handler.sendEmptyMessage(10002);
    	}
    }

}

/*
 * Forwards a user info reply to the homepage handler as code 11 with the response in obj, or as
 * 10001 on an exception. Unlike the show-list callback, an empty reply sends no message at all.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class HomepageUserInfoCallback extends ResponseCallback {

    HomepageUserInfoCallback(HomepageActivity homepageActivity) {
        this.activity = homepageActivity;
    }

    final HomepageActivity activity;
    
    @Override
    public final void onException(final ApiException apiException) {
        activity.handler.sendEmptyMessage(10001);
    }

    @Override
    public final void onComplete(final String response) {
    	Logger.d("user/user_get_info_by_id" + response);
    	if (!TextUtils.isEmpty(response)) {
    		Message msg = new Message();
    		msg.obj = response;
    		msg.what = 11;
    		activity.handler.sendMessage(msg);
    	}
    }

}

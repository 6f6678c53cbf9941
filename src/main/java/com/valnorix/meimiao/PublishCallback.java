/*
 * Handles the publish request of TwiterPublicNewActivity. Progress and isLoading are reset on
 * every outcome, and any server message is shown as a toast. On code 0 with a logged-in user, the
 * matching homepage opens and the publish screen finishes.
 */
package com.valnorix.meimiao;

import android.content.Intent;
import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class PublishCallback extends ResultCallback {
	final TwiterPublicNewActivity activity;

    /**
     * Opens the current user's homepage when the request succeeds.
     */
	PublishCallback(TwiterPublicNewActivity twiterPublicNewActivity) {
		this.activity = twiterPublicNewActivity;
	}

	@Override
	public final void onException(ApiException apiException) {
		this.activity.handler.sendEmptyMessage(10001);
		this.activity.isLoading = false;
		this.activity.hideProgress();
	}

	@Override
	public final void onComplete(String json) {
		// Reset before parsing, so an empty or unparseable reply still leaves the screen ready for
		// another attempt.
		this.activity.hideProgress();
		this.activity.isLoading = false;
        if (!TextUtils.isEmpty(json)) {
        	SimpleResponse simpleResponse = this.activity.gson.fromJsonWithNoException(json, SimpleResponse.class);
        	if (simpleResponse != null) {
        		if (!TextUtils.isEmpty(simpleResponse.message)) {
        			ToastUtil.showToast(simpleResponse.message);
        		}

                // A non-zero code or a missing user id keeps the user on the publish screen after
                // the toast.
                if (simpleResponse.code == 0 && MyApplication.userInfo != null && !TextUtils.isEmpty(MyApplication.userInfo.userId)) {
                	new Intent(this.activity, UserHomepageActivity.class);
                    Class cls = UserHomepageActivity.class;
                    // A userType of 3 opens BAHomepageActivity; any other type opens
                    // UserHomepageActivity, with the same name and id extras.
                    if (MyApplication.userInfo.userType == 3) {
                        cls = BAHomepageActivity.class;
                    }
                    Intent intent = new Intent(this.activity, (Class<?>) cls);
                    intent.putExtra("user_name", MyApplication.userInfo.userName);
                    intent.putExtra("user_id", MyApplication.userInfo.userId);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
                // Any parsed response stops here; only an empty or unparseable reply reaches the
                // handler message below.
                return;
        	}
        }
        this.activity.handler.sendEmptyMessage(1002);
	}
}

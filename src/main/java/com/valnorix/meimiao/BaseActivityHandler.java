/*
 * Routes BaseActivity's messages. Codes 10001 and 10002 each show their own request-error toast,
 * hide the progress indicator and clear isLoading so a new request can start; every other code
 * only hides progress.
 */
package com.valnorix.meimiao;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.utils.ToastUtil;

final class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10001:
			ToastUtil.showToastWithResId(this.activity.getApplicationContext(), R.string.request_error).show();
			this.activity.hideProgress();
			this.activity.isLoading = false;
		    break;
		case 10002:
			ToastUtil.showToastWithResId(this.activity.getApplicationContext(), R.string.request_error2).show();
			this.activity.hideProgress();
			this.activity.isLoading = false;
			break;
		default:
			this.activity.hideProgress();
			break;
		}
        // Runs after the shared handling for every code, the two error codes included, so the
        // activity's own handleMessage sees each message.
        this.activity.handleMessage(message);
	}
}

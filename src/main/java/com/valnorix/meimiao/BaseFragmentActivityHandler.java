/*
 * Handles messages for BaseFragmentActivity. Codes 10001 and 10002 each show an error toast, hide
 * progress and reset isLoading, and every message is then forwarded to the activity.
 */
package com.valnorix.meimiao;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.utils.ToastUtil;

final class BaseFragmentActivityHandler extends Handler {
	final BaseFragmentActivity activity;

	BaseFragmentActivityHandler(BaseFragmentActivity baseFragmentActivity) {
		this.activity = baseFragmentActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Unlike the BaseActivity handler, there is no default case, so other codes leave the
		// progress indicator as it is.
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
		}
        this.activity.handleMessage(message);
	}
}

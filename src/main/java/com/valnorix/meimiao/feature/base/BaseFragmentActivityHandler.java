package com.valnorix.meimiao.feature.base;

import android.os.Handler;
import android.os.Message;

import com.valnorix.meimiao.R;
import com.valnorix.meimiao.utils.ToastUtil;

/**
 * 10001 (the request failed) and 10002 (the server refused it) show their toast, hide the loading
 * dialog and clear isLoading; other messages are left alone.
 */
final class BaseFragmentActivityHandler extends Handler {
    final BaseFragmentActivity activity;

    BaseFragmentActivityHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 10001 || msg.what == 10002) {
            ToastUtil.showToastWithResId(activity.getApplicationContext(),
                    msg.what == 10001 ? R.string.load_error : R.string.submit_failed).show();
            activity.dismissLoadingDialog();
            activity.isLoading = false;
        }
    }
}

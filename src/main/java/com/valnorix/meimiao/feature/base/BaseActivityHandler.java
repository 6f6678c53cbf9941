package com.valnorix.meimiao.feature.base;

import android.os.Handler;
import android.os.Message;

/**
 * 10001 (the request failed) and 10002 (the server refused it) show their toast and end the
 * request; every message then reaches the activity, whose default hides the loading dialog.
 */
final class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10001:
                activity.showNetworkErrorToast();
                break;
            case 10002:
                activity.showRequestFailed();
                break;
        }
        activity.handleMessage(msg);
    }
}

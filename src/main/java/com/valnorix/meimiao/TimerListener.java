package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

// 定时刷新监听类
final class  TimerListener extends ResponseCallback {
    final MessageActivity activity;
    TimerListener(final MessageActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Failed requests are ignored, so the shown count keeps its last value.
     */
    @Override
    public final void onException(final ApiException exception) {
    }

    @Override
    public final void onComplete(final String result) {
        // Empty replies are skipped, so the count changes only when text arrives.
        if (!TextUtils.isEmpty(result)) {
            DebugLogger.error("timer:" + result);
            MessageActivity.updateMessageCount(activity, result);
        }
    }

}

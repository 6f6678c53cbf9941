/*
 * Receives the reply to MessageFragment's timed refresh request and passes a non-empty body, with
 * the fragment, to MessageFragment.onUnreadCountsLoaded, the same entry point MessageCountListener
 * uses. Failed requests and empty replies are ignored.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.fragment.MessageFragment;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

// 定时刷新监听类
public final class  TimerListener extends ResponseCallback {
    final MessageFragment activity;
    public TimerListener(final MessageFragment activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onException(final ApiException exception) {
    }

    @Override
    public final void onComplete(final String result) {
        if (!TextUtils.isEmpty(result)) {
            DebugLogger.error("timer:" + result);
            MessageFragment.onUnreadCountsLoaded(activity, result);
        }
    }

}

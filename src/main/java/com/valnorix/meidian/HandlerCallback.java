package com.valnorix.meidian;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Hands an answer to a screen's handler, as the screens read them: a non-empty body as message
 * 10003 with the text in obj, an empty one as 10002, a failed request as 10001.
 */
class HandlerCallback extends ResponseCallback {

    final Handler handler;
    final int what;

    HandlerCallback(Handler handler) {
        this(handler, 10003);
    }

    /** A body arrives as message what. */
    HandlerCallback(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onException(ApiException e) {
        handler.sendEmptyMessage(10001);
    }

    @Override
    public void onComplete(String result) {
        if (TextUtils.isEmpty(result)) {
            handler.sendEmptyMessage(10002);
        } else {
            Message msg = handler.obtainMessage(what, result);
            handler.sendMessage(msg);
        }
    }
}

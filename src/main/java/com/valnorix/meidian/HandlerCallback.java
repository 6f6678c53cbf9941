package com.valnorix.meidian;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.feature.base.BaseActivity;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResponseCallback;

/**
 * Hands an answer to a screen's handler, as the screens read them, once the screen's loading dialog
 * is hidden: a non-empty body as message 10003 with the text in obj, an empty one as 10002, a
 * failed request as 10001.
 */
class HandlerCallback extends ResponseCallback {

    final BaseActivity screen;
    final Handler handler;
    final int what;

    HandlerCallback(BaseActivity screen) {
        this(screen, 10003);
    }

    /** A body arrives as message what. */
    HandlerCallback(BaseActivity screen, int what) {
        this.screen = screen;
        this.handler = screen.handler;
        this.what = what;
    }

    @Override
    public void onException(ApiException e) {
        screen.dismissLoadingDialog();
        handler.sendEmptyMessage(10001);
    }

    @Override
    public void onComplete(String result) {
        screen.dismissLoadingDialog();
        if (TextUtils.isEmpty(result)) {
            handler.sendEmptyMessage(10002);
        } else {
            Message msg = handler.obtainMessage(what, result);
            handler.sendMessage(msg);
        }
    }
}

/*
 * Finishes the token fetch that ApiClient.requestAccessToken starts. A failure, or a reply without
 * code 0 and non-empty data, posts a clean-up message to PendingRequestHandler on the main looper.
 * A good reply stores the token and posts a message that replays the queued requests. Either way
 * mIsRequesting goes back to false, so a later request with no token can start another fetch.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.StringResponse;

final class AccessTokenCallback extends ResultCallback {

    @Override
    public void onException(ApiException e) {
        Logger.info("Request-- requestAccessToken-onException");
        Handler handler = new PendingRequestHandler(MyApplication.getInstance().getMainLooper());
        handler.sendEmptyMessage(PendingRequestHandler.CLEAN_PENDING_REQUEST);
        ApiClient.mIsRequesting = false; // 初始化
    }

    @Override
    public void onComplete(String result) {
        Logger.info("Request-- requestAccessToken-onComplete");
        Handler handler = new PendingRequestHandler(MyApplication.getInstance().getMainLooper());
        StringResponse stringResponse = new Gson().fromJsonWithNoException(result, StringResponse.class);
        if (stringResponse == null || stringResponse.code != 0 || stringResponse.data == null
                || TextUtils.isEmpty(stringResponse.data)) {
            handler.sendEmptyMessage(PendingRequestHandler.CLEAN_PENDING_REQUEST);
            Logger.info("Request-- requestAccessToken-onComplete-clean");
        } else {
            // Set in memory at once so a request made before the handler runs already finds the
            // token; the handler then writes it to the prefs through saveAccessToken.
            ApiClient.accessToken = stringResponse.data;
            Message message = Message.obtain();
            message.what = PendingRequestHandler.SEND_PENDING_REQUEST;
            message.obj = ApiClient.accessToken;
            handler.sendMessage(message);
            Logger.info("Request-- requestAccessToken-onComplete-send");
        }
        ApiClient.mIsRequesting = false; // 初始化
    }
}

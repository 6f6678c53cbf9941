/*
 * Turns AsyncHttpClient responses into ResultCallback calls, and removes itself from
 * ApiClient.activeHandlers once progress, success or failure arrives.
 */
package com.valnorix.meimiao.utils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.ResultCodeResponse;

import org.apache.http.Header;

final class RequestCallbackHandler extends TextHttpResponseHandler {

    final ResultCallback callback;
    final long requestId;

    RequestCallbackHandler(ResultCallback callback, long requestId) {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onStart() {
        // 开始时不做回调
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize) {
        if (ApiClient.activeHandlers.contains(this)) {
            ApiClient.activeHandlers.remove(this);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        // The return code is checked before the callback runs, so a code that clears the token has
        // already done so when onComplete sees the reply; the callback gets the raw string either
        // way, even when it does not parse.
        ResultCodeResponse resultCodeResponse = new Gson().fromJsonWithNoException(responseString, ResultCodeResponse.class);
        if (resultCodeResponse != null)
            ApiClient.handleReturnCode(resultCodeResponse.code);
        if (callback != null)
            callback.onComplete(responseString);
        if (ApiClient.activeHandlers.contains(this)) {
            ApiClient.activeHandlers.remove(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // The response body becomes the exception message and the HTTP status becomes its error
        // code.
        if (callback != null)
            callback.onException(new ApiException(responseString, statusCode));
        if (ApiClient.activeHandlers.contains(this)) {
            ApiClient.activeHandlers.remove(this);
        }
    }
}

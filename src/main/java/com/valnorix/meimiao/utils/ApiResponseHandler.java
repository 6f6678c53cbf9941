/*
 * Adapts one HTTP call's text result to a ResponseCallback and keeps ApiClient.activeHandlers in
 * step, since the handler removes itself from that set on first progress, on success and on
 * failure. A success body is first read as a ResultCode, whose code goes to
 * ApiClient.handleReturnCode, and then the raw text goes to onComplete. A failure becomes an
 * ApiException built from the message and the HTTP status.
 */
package com.valnorix.meimiao.utils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ResultCode;

import org.apache.http.Header;

final class ApiResponseHandler extends TextHttpResponseHandler
{

    final ResponseCallback callback;
    final long requestId;

    ApiResponseHandler(ResponseCallback callback, long requestId)
    {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize)
    {
        if (ApiClient.activeHandlers.contains(this))
        {
            ApiClient.activeHandlers.remove(this);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content)
    {

        // A null parse skips the code check, but onComplete still receives the body.
        ResultCode common = new JsonParser().fromJson(content, ResultCode.class);

        if (common != null)
        {

            ApiClient.handleReturnCode(common.code);

        }
        if (callback != null)
        {
            callback.onComplete(content);
        }
        if (ApiClient.activeHandlers.contains(this))
        {
            ApiClient.activeHandlers.remove(this);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String message, Throwable throwable)
    {
        if (callback != null)
        {
            callback.onException(new ApiException(message, statusCode));
        }
        if (ApiClient.activeHandlers.contains(this))
        {
            ApiClient.activeHandlers.remove(this);
        }

    }
}

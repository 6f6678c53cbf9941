package com.valnorix.meimiao.utils;

import com.b.a.a.w;
import com.valnorix.json.JsonParser;
import com.valnorix.meimiao.model.ResultCode;

final class ApiResponseHandler extends w
{

    final ResponseCallback callback;
    final long requestId;

    ApiResponseHandler(ResponseCallback callback, long requestId)
    {
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void a(int bytesWritten, int totalSize)
    {
        if (ApiClient.inFlightRequests.contains(this))
        {
            ApiClient.inFlightRequests.remove(this);
        }
    }

    @Override
    public void b(String content)
    {

        ResultCode common = new JsonParser().fromJson(content, ResultCode.class);

        if (common != null)
        {

            ApiClient.handleErrorCode(common.code);

        }
        if (callback != null)
        {
            callback.onComplete(content);
        }
        if (ApiClient.inFlightRequests.contains(this))
        {
            ApiClient.inFlightRequests.remove(this);
        }
    }

    @Override
    public void a(int statusCode, String message)
    {
        if (callback != null)
        {
            callback.onException(new ApiException(message, statusCode));
        }
        if (ApiClient.inFlightRequests.contains(this))
        {
            ApiClient.inFlightRequests.remove(this);
        }

    }
}

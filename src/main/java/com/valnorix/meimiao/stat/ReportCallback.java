/*
 * Adapts the async HTTP client's byte-array callbacks to ReportListener. A success body becomes a
 * string, and a failure is reduced to its status code.
 */
package com.valnorix.meimiao.stat;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ReportCallback extends AsyncHttpResponseHandler {
    private ReportListener listener;

    public ReportCallback(ReportListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(int status, Header[] headers, byte[] response) {
        if (listener != null) {
            // Decodes with the platform default charset; a null body becomes an empty string.
            String json = response == null ? "" : new String(response);
            listener.onSuccess(status, json);
        }
    }

    @Override
    public final void onFailure(int status, Header[] headers, byte[] response, Throwable error) {
        if (listener != null) {
            listener.onFailure(status);
        }
    }
}

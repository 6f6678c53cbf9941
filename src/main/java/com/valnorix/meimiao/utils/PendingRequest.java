/*
 * Holds one call that was queued while no access token was known, for PendingRequestHandler to
 * replay through ApiClient.request; the params list is kept as given, not copied.
 */
package com.valnorix.meimiao.utils;

import java.util.List;

import org.apache.http.NameValuePair;

class PendingRequest {
    protected List<NameValuePair> params;
    protected String path;
    protected String method;
    protected ResultCallback callback;

    public PendingRequest(List<NameValuePair> params, String path, String method, ResultCallback callback) {
        this.params = params;
        this.path = path;
        this.method = method;
        this.callback = callback;
    }
}

/*
 * A queued upload whose method is always "post". The first constructor keeps a file path and
 * leaves fileBytes null; the second keeps bytes and leaves filePath null. PendingRequestHandler
 * chooses between them by whether filePath is empty.
 */
package com.valnorix.meimiao.utils;

import java.util.List;

import org.apache.http.NameValuePair;

final class PendingUploadRequest extends PendingRequest {

    protected String filePath;
    protected byte[] fileBytes;

    public PendingUploadRequest(List<NameValuePair> params, String filePath, String path, ResultCallback callback) {
        super(params, path, "post", callback);
        this.filePath = filePath;
    }

    public PendingUploadRequest(List<NameValuePair> params, byte[] fileBytes, String path, ResultCallback callback) {
        super(params, path, "post", callback);
        this.fileBytes = fileBytes;
    }
}

/*
 * A queued upload that AccessTokenHandler sends again as a POST. Each constructor sets only one of
 * filePath or fileBytes, and the file path is tried first.
 */
package com.valnorix.meimiao.utils;

import java.util.List;

import org.apache.http.NameValuePair;

final class PendingUpload extends PendingRequest {

    protected String filePath;
    protected byte[] fileBytes;


    public PendingUpload(List<NameValuePair> params, String filePath, String path, ResponseCallback callback) {
        super(params, path, "post", callback);
        this.filePath = filePath;
    }

    public PendingUpload(List<NameValuePair> params, byte[] fileBytes, String path, ResponseCallback callback) {
        super(params, path, "post", callback);
        this.fileBytes = fileBytes;
    }

}

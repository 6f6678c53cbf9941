/*
 * Runs on the main looper and acts on the queue that ApiClient fills while it has no token. A
 * SEND_PENDING_REQUEST message stores the new token and replays the queued calls through
 * ApiClient. CLEAN_PENDING_REQUEST clears the token and reports a failure to each queued callback.
 * Both kinds of message end by emptying the queue.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

final class PendingRequestHandler extends Handler {

    public static final int SEND_PENDING_REQUEST = 191;
    public static final int CLEAN_PENDING_REQUEST = 192;

    public PendingRequestHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null && msg.what == SEND_PENDING_REQUEST) { //重新刷新Token后，继续请求后续排队
            // An empty token clears the stored one instead, because saveAccessToken ignores empty
            // values.
            if (!TextUtils.isEmpty((String) msg.obj)) {
                ApiClient.saveAccessToken((String) msg.obj);
            } else {
                ApiClient.clearAccessToken();
            }
            Logger.info("Request-- Handler-SEND_PENDING_REQUEST");
            List<PendingRequest> temp;
            // Only the last 20 queued entries are replayed; for example, with 25 queued, entries 6
            // to 25 are sent, and the clear at the end of this method empties the whole queue.
            if (ApiClient.pendingRequests.size() > 20) { //最多取20条
                int count = ApiClient.pendingRequests.size();
                temp = ApiClient.pendingRequests.subList(count - 20, count);
            } else {
                temp = ApiClient.pendingRequests;
            }
            // The token was just saved, so these calls go straight to execute instead of queuing
            // again.
            for (PendingRequest pendingRequest: temp) {
                if (pendingRequest instanceof PendingUploadRequest) {
                    PendingUploadRequest pendingUpload = (PendingUploadRequest) pendingRequest;
                    if (!TextUtils.isEmpty(pendingUpload.filePath)) {
                        ApiClient.uploadFile(pendingUpload.params, pendingUpload.filePath, pendingUpload.path, pendingUpload.callback);
                    }else {
                        if(pendingUpload.fileBytes.length >0)
                        ApiClient.uploadBytes(pendingUpload.params, pendingUpload.fileBytes, pendingUpload.path, pendingUpload.callback);
                    }
                } else {
                    ApiClient.request(pendingRequest.params, pendingRequest.path, pendingRequest.method, pendingRequest.callback);
                }
            }
            temp.clear();

        } else if (msg != null && msg.what == CLEAN_PENDING_REQUEST) { //在重新刷新Token出错后，所有后续请求都调用请求失败回调
            ApiClient.clearAccessToken();
            Logger.info("Request-- Handler-CLEAN_PENDING_REQUEST");
            if (ApiClient.pendingRequests == null) return;
            for (PendingRequest request : ApiClient.pendingRequests) {
                // Each callback receives an ApiException carrying only a message, so its error
                // code is -1.
                if (request != null && request.callback != null)
                    request.callback.onException(new ApiException("request access token fail"));
            }
        } else {
            // Any other message leaves the queue untouched.
            return;
        }

        ApiClient.pendingRequests.clear();
    }
}

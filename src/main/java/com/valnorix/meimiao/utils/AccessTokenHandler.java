/*
 * Runs on a given Looper and drains ApiClient.pendingRequests once an access-token attempt has
 * finished. A SEND_PENDING_REQUEST message carries the new token string in obj. The token is
 * saved, or cleared when that string is empty, and then the queued requests are issued again
 * through ApiClient.request, uploadFile or uploadBytes. A CLEAN_PENDING_REQUEST message clears the
 * token and fails every queued callback instead. Both paths leave the queue empty, while messages
 * with any other code change nothing.
 */
package com.valnorix.meimiao.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

final class AccessTokenHandler extends Handler
{

    public AccessTokenHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if (msg != null && msg.what == AccessTokenHandler.SEND_PENDING_REQUEST)
        {
            if (TextUtils.isEmpty((String) msg.obj))
            {
                ApiClient.clearAccessToken();
            }
            else
            {
                ApiClient.saveAccessToken((String) msg.obj);
            }
            DebugLogger.debug("Request-- Handler-SEND_PENDING_REQUEST");
            List<PendingRequest> sends;

            // At most the newest 20 are sent again. With 25 queued, subList(5, 25) takes indices 5
            // to 24, and the first five get neither a resend nor a callback before the final clear
            // drops them.
            if (ApiClient.pendingRequests.size() > 20)
            {
                int size = ApiClient.pendingRequests.size();
                sends = ApiClient.pendingRequests.subList(size - 20, size);
            }
            else
            {
                sends = ApiClient.pendingRequests;
            }

            for (PendingRequest request : sends)
            {
                // Uploads go back through the upload calls so the file or the bytes are sent
                // again. The file path is checked first, and the byte array only when the path is
                // empty.
                if (request instanceof PendingUpload)
                {
                    PendingUpload upload = (PendingUpload) request;
                    if (!TextUtils.isEmpty(upload.filePath))
                    {
                        ApiClient.uploadFile(upload.params, upload.filePath, upload.path, upload.callback);
                    }
                    else if (upload.fileBytes.length > 0)
                    {
                        ApiClient.uploadBytes(upload.params, upload.fileBytes, upload.path, upload.callback);
                    }

                }
                else
                {
                    ApiClient.request(request.params, request.path, request.method, request.callback);
                }
            }

            // sends is either the whole queue or a view of its tail, so clearing it removes those
            // entries from ApiClient.pendingRequests itself.
            sends.clear();


        }
        else if (msg != null && msg.what == CLEAN_PENDING_REQUEST)
        {
            ApiClient.clearAccessToken();
            DebugLogger.debug("Request-- Handler-CLEAN_PENDING_REQUEST");
            if (ApiClient.pendingRequests == null)
            {
                return;
            }
            // Each queued callback hears the failure as an ApiException before the queue is
            // emptied below.
            for (PendingRequest pr : ApiClient.pendingRequests)
            {
                if (pr != null && pr.callback != null)
                {
                    pr.callback.onException(new ApiException("request access token fail"));
                }
            }
        }
        else
        {
            // Unknown message codes return here, which leaves the queue untouched.
            return;
        }
        ApiClient.pendingRequests.clear();
    }

    /**
     * Values for Message.what; handleMessage acts on these two codes only.
     */
    public static final int SEND_PENDING_REQUEST = 0xbf;
    public static final int CLEAN_PENDING_REQUEST = 0xc0;
}

/*
 * Forwards the unread chat poll body to the bound client as a Message built with code 103. It does
 * so only when the body is non-empty, isContentChanged accepts it for 23 and a client messenger
 * exists.
 */
package com.valnorix.meimiao.service;

import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class UnreadChatTask extends ResponseCallback
{

    final ConnectionService service;

    UnreadChatTask(ConnectionService connectionservice)
    {
        service = connectionservice;
    }

    public final void onComplete(String s)
    {
        DebugLogger.error((new StringBuilder()).append("timer getUnreadChatMsg:").append(s).toString());
        // isContentChanged runs before the messenger check, so it is consulted even when no client
        // is bound.
        if (!TextUtils.isEmpty(s) && service.isContentChanged(23, s) && service.clientMessenger != null)
        {
            try
            {
                Message message = ConnectionService.buildMessage(103, s);
                service.clientMessenger.send(message);
            }
            catch (RemoteException remoteexception)
            {
                DebugLogger.error("getUnreadChatMsg RemoteException");
            }
        }
    }

    /**
     * A failed request sends nothing to the client.
     */
    public final void onException(ApiException apiexception)
    {
    }
}

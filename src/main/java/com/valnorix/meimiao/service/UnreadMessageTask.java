/*
 * Forwards the unread message count poll body to the bound client as a Message built with code
 * 101. It does so only when the body is non-empty, isContentChanged accepts it for 21 and a client
 * messenger exists.
 */
package com.valnorix.meimiao.service;

import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class UnreadMessageTask extends ResponseCallback
{

    final ConnectionService service;

    UnreadMessageTask(ConnectionService connectionservice)
    {
        service = connectionservice;
    }

    public final void onComplete(String s)
    {
        DebugLogger.error((new StringBuilder()).append("timer getUnreadMessageCount:").append(s).toString());
        // isContentChanged runs before the messenger check, so it is consulted even when no client
        // is bound.
        if (!TextUtils.isEmpty(s) && service.isContentChanged(21, s) && service.clientMessenger != null)
        {
            try
            {
                Message message = ConnectionService.buildMessage(101, s);
                service.clientMessenger.send(message);
            }
            catch (RemoteException remoteexception)
            {
                // A RemoteException is only logged, and this body is dropped.
                DebugLogger.error("getUnreadMessageCount RemoteException");
            }
        }
    }

    public final void onException(ApiException apiexception)
    {
    }
}

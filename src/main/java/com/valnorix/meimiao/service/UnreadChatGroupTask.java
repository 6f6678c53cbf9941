/*
 * Forwards the unread chat-group poll body to the bound client as a Message built with code 107.
 * It does so only when the body is non-empty, isContentChanged accepts it for 29 and a client
 * messenger exists.
 */
package com.valnorix.meimiao.service;

import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class UnreadChatGroupTask extends ResponseCallback
{

    final ConnectionService service;

    UnreadChatGroupTask(ConnectionService connectionservice)
    {
        service = connectionservice;
    }

    public final void onComplete(String s)
    {
        DebugLogger.error((new StringBuilder()).append("timer getUnreadChatGroupMsg:").append(s).toString());
        // The checks short-circuit in order, so isContentChanged is not consulted for empty
        // bodies.
        if (!TextUtils.isEmpty(s) && service.isContentChanged(29, s) && service.clientMessenger != null)
        {
            try
            {
                Message message = ConnectionService.buildMessage(107, s);
                service.clientMessenger.send(message);
            }
            catch (RemoteException remoteexception)
            {
                DebugLogger.error("getUnreadChatGroupMsg RemoteException");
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

/*
 * Handles the timed chat-list poll response, dropping an empty body or one that isContentChanged
 * rejects for 22. Otherwise it parses a ChannelListResponse and updates the service's messageId.
 * Unless the server reports that no refresh is needed, it forwards the raw body to the client
 * messenger as message 102.
 */
package com.valnorix.meimiao.service;

import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.valnorix.meimiao.model.ChannelListResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ChatListTask extends ResponseCallback
{

    final ConnectionService service;

    ChatListTask(ConnectionService connectionservice)
    {
        service = connectionservice;
    }

    public final void onComplete(String s)
    {
        DebugLogger.error((new StringBuilder()).append("timer getChatList:").append(s).toString());
        if (!TextUtils.isEmpty(s) && service.isContentChanged(22, s))
        {
            ChannelListResponse response = service.jsonParser.parse(s, ChannelListResponse.class);
            // A body that fails to parse or carries a nonzero code skips the needFresh check and
            // is still forwarded to the client.
            if (response != null && response.code == 0 && response.data != null)
            {
                // An empty or missing list leaves messageId unchanged.
                if (response.data != null && response.data.list != null && response.data.list.size() > 0)
                {
                    // messageId follows the first list entry's index and is sent with the next
                    // chat-list request.
                    service.messageId = response.data.list.get(0).lastMsgTime;
                }
                DebugLogger.error((new StringBuilder()).append("need fresh:").append(response.data.needFresh).toString());
                // A needFresh value of 0 or less suppresses the client message, though messageId
                // has already advanced.
                if (response.data.needFresh <= 0)
                {
                    DebugLogger.error("don't need fresh");
                    return;
                }
            }
            // With no client bound, the response is dropped and nothing is retried or buffered.
            if (service.clientMessenger != null)
            {
                try
                {
                    Message message = ConnectionService.buildMessage(102, s);
                    service.clientMessenger.send(message);
                }
                catch (RemoteException remoteexception)
                {
                    // A send failure is logged and swallowed.
                    DebugLogger.error("getUnreadMessageCount RemoteException");
                }
            }
        }
    }

    /**
     * Network and API errors are ignored, so this poll leaves both messageId and the client
     * untouched.
     */
    public final void onException(ApiException apiexception)
    {
    }
}

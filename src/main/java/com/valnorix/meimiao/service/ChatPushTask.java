/*
 * Handles the timed chat push poll. A non-empty body that isContentChanged accepts for 24 is
 * parsed as an ArticleResponse. A successful response with content advances chatId and shows a
 * polling notification with its url, title and content.
 */
package com.valnorix.meimiao.service;

import android.text.TextUtils;

import com.valnorix.meimiao.model.ArticleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.DebugLogger;
import com.valnorix.meimiao.utils.ResponseCallback;

final class ChatPushTask extends ResponseCallback
{

    final ConnectionService service;

    ChatPushTask(ConnectionService connectionservice)
    {
        service = connectionservice;
    }

    public final void onComplete(String s)
    {
        DebugLogger.error((new StringBuilder()).append("timer getChatPushMsg:").append(s).toString());
        // Unlike the other poll handlers, this one sends nothing to the client messenger.
        if (!TextUtils.isEmpty(s) && service.isContentChanged(24, s))
        {
            ArticleResponse response = service.jsonParser.parse(s, ArticleResponse.class);
            // Both chatId (the push cursor) and the notification need a successful code and non-empty content.
            // Otherwise the next request reuses the old chatId.
            if (response != null && response.code == 0 && response.data != null && !TextUtils.isEmpty(response.data.content))
            {
                service.chatId = response.data.timestamp;
                ConnectionService.showPollingNotification(service.getApplicationContext(), response.data.url,
                        response.data.title, response.data.content, ConnectionService.notificationId);
            }
        }
    }

    /**
     * Failed requests are ignored, so chatId stays the same and no notification appears.
     */
    public final void onException(ApiException apiexception)
    {
    }
}

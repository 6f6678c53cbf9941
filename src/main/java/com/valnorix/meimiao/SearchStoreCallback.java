/*
 * Turns the store search reply into messages for SelectStoreActivity's handler, so the response is
 * processed there and not in this callback. A non-empty body goes as message 10003 with the raw
 * JSON in obj, and an empty body sends 10002. A failure sends 10001 with an empty string in obj.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class SearchStoreCallback extends ResultCallback
{

    final SelectStoreActivity activity;

    SearchStoreCallback(SelectStoreActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response)
    {
        Logger.d("store/search:" + response);
        if(!TextUtils.isEmpty(response))
        {
            Message message = new Message();
            message.obj = response;
            message.what = 10003;
            activity.handler.sendMessage(message);
        } else
        {
            activity.handler.sendEmptyMessage(10002);
        }
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        Message message = new Message();
        message.obj = "";
        message.what = 10001;
        activity.handler.sendMessage(message);
    }
}

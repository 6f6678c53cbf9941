/*
 * Passes the shop detail reply to ShopActivity's handler without parsing it here. A non-empty body
 * goes as message 10003 with the JSON string in obj, an empty body as 10002, and a failed request
 * as 10001 with no payload.
 */
package com.valnorix.meimiao;

import android.os.Message;
import android.text.TextUtils;

import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.ResultCallback;

final class ShopDetailCallback extends ResultCallback
{

    final ShopActivity activity;

    ShopDetailCallback(ShopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response)
    {
        Logger.d("shop/shop_get_by_id:" + response);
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
        activity.handler.sendEmptyMessage(10001);
    }
}

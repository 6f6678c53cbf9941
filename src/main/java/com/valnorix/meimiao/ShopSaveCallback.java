/*
 * Handles the reply to a shop save request from ShopActivity, hiding progress in both paths. A
 * non-empty reply is parsed, and its message is toasted when present whatever the code; nothing
 * else changes. A failed request sends 10001 to the activity's handler.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.ResultCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class ShopSaveCallback extends ResultCallback
{

    final ShopActivity activity;

    ShopSaveCallback(ShopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response)
    {
        activity.hideProgress();
        if(!TextUtils.isEmpty(response))
        {
            SimpleResponse simpleresponse = activity.gson.fromJsonWithNoException(response, SimpleResponse.class);
            if(simpleresponse != null && !TextUtils.isEmpty(simpleresponse.message))
                ToastUtil.showToast(simpleresponse.message);
        }
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        activity.hideProgress();
        activity.handler.sendEmptyMessage(10001);
    }
}

/*
 * Handles the reply to the logout request from SettingActivity, hiding the progress dialog first.
 * A non-empty reply is parsed and its message is toasted. On code 0 it wipes the saved category
 * info and the user in memory, stamps pauseTime and sends 102, which SettingHandler handles by
 * hiding the logout button and closing the screen. An empty reply sends 10002, and a failed
 * request sends 10001.
 */
package com.valnorix.meimiao;

import android.text.TextUtils;

import com.valnorix.gson.Gson;
import com.valnorix.meimiao.model.SimpleResponse;
import com.valnorix.meimiao.utils.ApiException;
import com.valnorix.meimiao.utils.Logger;
import com.valnorix.meimiao.utils.MyApplication;
import com.valnorix.meimiao.utils.PrefsManager;
import com.valnorix.meimiao.utils.ResponseCallback;
import com.valnorix.meimiao.utils.ToastUtil;

final class LogoutCallback extends ResponseCallback
{

    final SettingActivity activity;

    LogoutCallback(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onComplete(String response)
    {
        Logger.d("user/user_logout:" + response);
        activity.hideProgress();
        if(!TextUtils.isEmpty(response))
        {
            SimpleResponse simpleresponse = new Gson().fromJsonWithNoException(response, SimpleResponse.class);
            if(simpleresponse != null)
            {
                ToastUtil.showToast(simpleresponse.message);
                if(simpleresponse.code == 0)
                {
                    // Local state is cleared right away, before message 102 is queued, so it is
                    // already gone when the handler closes the screen.
                    PrefsManager.getInstance().putString("category_info", "");
                    MyApplication.clearUserInfo();
                    MyApplication.pauseTime = System.currentTimeMillis();
                    activity.settingHandler.sendEmptyMessage(102);
                }
            }
        } else
        {
            activity.settingHandler.sendEmptyMessage(10002);
        }
    }

    @Override
    public final void onException(ApiException apiexception)
    {
        activity.hideProgress();
        activity.settingHandler.sendEmptyMessage(10001);
    }
}

/*
 * Runs SettingActivity's UI steps on the handler's thread, chosen by message code. 100 shows
 * loading; 101 hides progress and toasts that the cache was cleared; 102 hides the logout button
 * and finishes the activity. Any other code does nothing here.
 */
package com.valnorix.meimiao;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valnorix.meimiao.utils.ToastUtil;

final class SettingHandler extends Handler
{

    final SettingActivity activity;

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 100:
            activity.showLoading();
            break;

        case 101:
            activity.hideProgress();
            ToastUtil.showLongToastResId(R.string.clear_cache_ok);
            break;

        case 102:
            activity.logoutButton.setVisibility(View.GONE);
            activity.finish();
            break;
        }
    }

    SettingHandler(SettingActivity activity)
    {
        this.activity = activity;
    }
}

/*
 * Clears old image cache files between two handler messages: 100 first shows loading, and 101 last
 * hides it and shows a success toast. lastClickTime is set only once clearing has ended.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.utils.ImageFileUtils;

final class ClearCacheTask
    implements Runnable {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        activity.settingHandler.sendEmptyMessage(100);
        ImageFileUtils.clearOldCache(System.currentTimeMillis());
        SettingActivity.stopClearing(activity);
        activity.lastClickTime = System.currentTimeMillis();
        activity.settingHandler.sendEmptyMessage(101);
    }
}

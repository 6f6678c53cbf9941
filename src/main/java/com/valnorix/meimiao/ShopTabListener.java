/*
 * Switches ShopActivity's tab on an index callback. currentFragment is reported as hidden before
 * switchTab and read again after it to report the shown one, so each hide is followed by a show.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.stat.StatisticsManager;

final class ShopTabListener
    implements IndexCallback {
    final ShopActivity activity;

    ShopTabListener(ShopActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onIndex(int i)
    {
        StatisticsManager.getInstance().onFragmentHide(activity.currentFragment);
        ShopActivity.switchTab(activity, i);
        StatisticsManager.getInstance().onFragmentShow(activity.currentFragment);
    }
}

package com.valnorix.meimiao;

import com.valnorix.meimiao.imagezoom.IndexCallback;
import com.valnorix.meimiao.stats.StatManager;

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
        // Order matters: stats are closed for the outgoing fragment before switching, then opened
        // for the new currentFragment.
        StatManager.getInstance().onFragmentHide(activity.currentFragment);
        activity.switchTab(i);
        StatManager.getInstance().onFragmentShow(activity.currentFragment);
    }
}

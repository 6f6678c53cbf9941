/*
 * Moves MessageFragment's ViewPager to the index reported through IndexCallback, then, for any
 * index other than 0, calls indicatorView.setCount with that index and "0". Nothing happens while
 * viewPager is null.
 */
package com.valnorix.meimiao;

import com.valnorix.meimiao.fragment.MessageFragment;
import com.valnorix.meimiao.imagezoom.IndexCallback;

public final class  PageSelectListener implements IndexCallback {
    final MessageFragment activity;
    public PageSelectListener(final MessageFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndex(final int value) {
        if (activity.viewPager != null) {
            activity.viewPager.setCurrentItem(value);
            if (value != 0) {
                activity.indicatorView.setCount(value, "0");
            }
        }
    }
}

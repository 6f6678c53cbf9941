package com.valnorix.meimiao;

import com.valnorix.meimiao.zoom.ValueListener;

final class  PageSelectListener implements ValueListener {
    final MessageActivity activity;
    PageSelectListener(final MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(final int value) {
        // Nothing happens until the activity has its pager. A value of 0 skips the indicator call.
        if (activity.viewPager != null) {
            activity.viewPager.a(value);
            if (value != 0) {
                activity.indicatorView.a(value, "0");
            }
        }
    }
}

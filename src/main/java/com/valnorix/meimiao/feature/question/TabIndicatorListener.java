package com.valnorix.meimiao.feature.question;

import com.valnorix.meimiao.imagezoom.IndexCallback;

/**
 * A tapped tab of my questions and answers turns the pager to its list.
 */
final class TabIndicatorListener implements IndexCallback {
    final MyQuestionActivity activity;

    TabIndicatorListener(MyQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndex(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
